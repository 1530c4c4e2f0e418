package app.proto;

/** The optional value that ServiceConfig's supplier gives. */
public final class ConfigItem {
}
