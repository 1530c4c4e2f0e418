package app.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * The event being run through the program: as it came in, as the handlers left it, and the extra
 * events they recorded.
 */
public final class ExecutionState {

	public Snapshot initialVariables;
	public Snapshot variables;
	public final List<Snapshot> snapshots = new ArrayList<>();

	public final Snapshot getVariables() {
		return variables;
	}

	public final Snapshot getInitialVariables() {
		return initialVariables;
	}

	public final void restoreVariables(Snapshot variables) {
		this.variables = variables;
	}

	/**
	 * Starts a new event: the handlers work on a copy, and the extra events are dropped.
	 */
	public final void reset(Snapshot variables) {
		initialVariables = variables;
		this.variables = (Snapshot) variables.clone();
		snapshots.clear();
	}

	public final List<Snapshot> getSnapshots() {
		return snapshots;
	}

}
