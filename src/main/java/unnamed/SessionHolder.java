/*
 * Wraps one session so that its connection can be closed through a single method.
 */
package unnamed;

public final class SessionHolder {
	public final SessionManager.Session session;

	public SessionHolder(SessionManager.Session c) {
		this.session = c;
	}

	public final void closeSession() {
		this.session.connection.close();
	}
}
