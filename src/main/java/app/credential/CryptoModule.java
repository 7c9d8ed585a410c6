/*
 * Registers a ModuleBase subclass whose module name is the fixed string crypto.
 */
package app.credential;

import modules.ModuleBase;

public final class CryptoModule extends ModuleBase {
    @Override
    public String moduleName() {
        return "crypto";
    }
};
