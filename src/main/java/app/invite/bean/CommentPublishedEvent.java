package app.invite.bean;

/**
 * Posted after a comment on an invitation has been published.
 */
public class CommentPublishedEvent {
}
