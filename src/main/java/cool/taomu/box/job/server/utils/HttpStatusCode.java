/*
 * Holds the HTTP status numbers the server replies with as final instance fields. Callers need an
 * instance to read them through the getters.
 */
package cool.taomu.box.job.server.utils;

import java.util.Objects;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

@Accessors
public class HttpStatusCode {
	private final int success = 200;

	private final int created = 201;

	private final int accepted = 202;

	private final int unauthorized = 401;

	private final int notFound = 404;

	/**
	 * 410 is the standard HTTP Gone status, kept here under the name Deleted.
	 */
	private final int Deleted = 410;

	/**
	 * 412 is the standard HTTP Precondition Failed status.
	 */
	private final int NotMeetingThePrerequisiteConditions = 412;

	/**
	 * 498 is not in the standard HTTP status registry.
	 */
	private final int TokenTimeoutOrExpiration = 498;

	@Pure
	public int getSuccess() {
		return this.success;
	}

	@Pure
	public int getCreated() {
		return this.created;
	}

	@Pure
	public int getAccepted() {
		return this.accepted;
	}

	@Pure
	public int getUnauthorized() {
		return this.unauthorized;
	}

	@Pure
	public int getNotFound() {
		return this.notFound;
	}

	@Pure
	public int getDeleted() {
		return this.Deleted;
	}

	@Pure
	public int getNotMeetingThePrerequisiteConditions() {
		return this.NotMeetingThePrerequisiteConditions;
	}

	@Pure
	public int getTokenTimeoutOrExpiration() {
		return this.TokenTimeoutOrExpiration;
	}
}
