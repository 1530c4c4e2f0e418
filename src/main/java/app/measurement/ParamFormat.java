package app.measurement;

/** How a field of the upload settings string is written. */
public enum ParamFormat {
    TEXT
}
