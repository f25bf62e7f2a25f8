package session;

/**
 * A session that is open in a SessionRegistry until it is completed.
 */
public final class Session {
}
