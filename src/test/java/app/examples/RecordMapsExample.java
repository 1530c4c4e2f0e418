package app.examples;

import app.model.Login;
import app.model.Tile;
import app.net.____3;

import java.util.HashMap;
import java.util.Map;

/**
 * Records to maps and back. The keys are hidden strings (tokens with the stand-in library), and
 * fromMap reads other ids than toMap writes, so each direction is shown on its own.
 */
public final class RecordMapsExample {
    public static void run() {
        Login login = new Login("ann", "secret");
        Tile tile = new Tile(7, 3, 4, "tile", "caption");
        System.out.println("records: " + login + " -> " + login.toMap());
        System.out.println("records: " + tile + " -> " + tile.toMap());

        Map<String, Object> map = new HashMap<>();
        map.put(____3.____7(15059), "ann");
        map.put(____3.____7(15061), "secret");
        Login read = Login.factory.fromMap(map);
        System.out.println("records: " + map + " -> " + read + ", equal to the first: " + read.equals(login));
    }
}
