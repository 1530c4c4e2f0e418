package app.proto;

/** The type of ListMerger's tagged constructors' extra argument; it carries nothing. */
public final class AppService {
}
