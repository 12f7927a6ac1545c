/*
 * Three fixed command constants with no fields or behaviour of their own.
 */
package unnamed;

public enum ServiceCommand {

    INITIALIZE, SWITCH_TO_SOURCE_SERVICE, DECODE_DATA

}
