/*
 * Holds fixed, absolute page addresses as string constants, all under one static path on the same
 * host. Nothing here builds or checks them. Callers receive the exact string, so changing a page
 * path means editing its constant.
 */
package app.http;

/**
 * 互联网链接
 */
public class WebUrls {
    public static final String USER_AGREEMENT_URL = "https://service.example/static/user_agreement.html";
    public static final String VALUE_ADDED_SERVICES_URL = "https://service.example/static/77value_addedservices.html";
    public static final String MALE_UPGRADE_RULES_URL = "https://service.example/static/male_upgrade_rules.html";
    public static final String FEMALE_UPGRADE_RULES_URL = "https://service.example/static/female_upgrade_rules.html";
    public static final String PRIVACY_POLICY_URL = "https://service.example/static/privacy_policy.html";
    public static final String ABOUT_US_URL = "https://service.example/static/about_us.html";
    public static final String CHEAT_GUIDE_URL = "https://service.example/static/cheatguide.html";
    public static final String ANSWER_QUESTIONS_URL = "https://service.example/static/77answer_questions.html";

    public static final String NEW_RULE_URL ="https://service.example/static/2new_rule.html";


}
