package alnetro.realisticphysics.internal.config;

/**
 * Represents a configuration interface for Realistic Physics.
 *
 * @param <T> the record type holding configuration value(s).
 */
public interface RPConfig<T extends Record>
{

    /**
     * Gets configuration value(s) as represented by T.
     *
     * @return configured value(s) of type T.
     */
    T getValue();

    /**
     * Loads the configuration file contents and reads in any values.
     */
    void load();

}
