/*
 * Serializer for HttpResult that declares no members of its own.
 */
package app.proto;

public final class NoOpSerializer implements Serializer<HttpResult> {

}
