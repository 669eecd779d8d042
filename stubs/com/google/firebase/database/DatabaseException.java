// Stand-in for the Firebase Realtime Database: one in-memory tree for this process; every listener hears the values written to its path.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
