package session;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the open sessions; completion is done while holding LOCK.
 */
public final class SessionRegistry {
    public static final Object LOCK = new Object();
    public final Set<Session> openSessions = new HashSet<>();

    /**
     * The caller must hold LOCK. Removing a session that is not there changes nothing.
     */
    public static void complete(SessionRegistry registry, Session session) {
        registry.openSessions.remove(session);
    }
}
