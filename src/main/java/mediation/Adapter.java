package mediation;

/**
 * A mediation adapter; failures name it by its class.
 */
public interface Adapter {
}
