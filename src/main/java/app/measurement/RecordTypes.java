package app.measurement;

/** The kinds of record kept in the local queue (DatabaseOwner): event, task payload, user property. */
public final class RecordTypes {

  /** A record that DatabaseOwner.loadEntries can hand back. */
  public interface Record {
  }
}
