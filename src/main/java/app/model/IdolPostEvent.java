package app.model;

/**
 * An idol card was posted or updated; the card screens close on it.
 */
public class IdolPostEvent {
}
