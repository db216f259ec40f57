// Stand-in for Mekanism's SecurityMode.
package mekanism.api.security;

public enum SecurityMode {
    PUBLIC
}
