/*
 * Declares a named handler that acts on a given DatabaseConnection.
 */
package unnamed;

public interface SourceHandler {
   void handle(DatabaseConnection databaseConnection);

   String getName();
}
