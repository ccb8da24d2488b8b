/*
 * Picks a permission checker for a user from gender, real status and VIP level.
 */
package com.rentedex.app.vip;

import com.rentedex.app.bean.UserInfo;
import com.rentedex.app.vip.checker.FemaleNormalPermChecker;
import com.rentedex.app.vip.checker.FemaleRealPermChecker;
import com.rentedex.app.vip.checker.MaleNormalPermChecker;
import com.rentedex.app.vip.checker.MaleVipPermChecker;

public class PermissionsCheckerFactory {

  public UserPermissionsChecker get(UserInfo info) {
    UserPermissionsChecker checker;
    // Gender 0 takes the female branch, split on isReal == 0; any other gender takes the male
    // branch, where isVip > 0 picks the VIP checker, so gender 1 with isVip 0 yields
    // MaleNormalPermChecker.
    if (info.getGender() == 0) {
      if (info.getIsReal() == 0) {
        checker = new FemaleNormalPermChecker(info);
      } else {
        checker = new FemaleRealPermChecker(info);
      }
    } else {
      if (info.getIsVip() > 0) {
        checker = new MaleVipPermChecker(info);
      } else {
        checker = new MaleNormalPermChecker(info);
      }
    }
    return checker;
  }

}
