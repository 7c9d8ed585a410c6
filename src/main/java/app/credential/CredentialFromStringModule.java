/*
 * Registers a ModuleBase subclass whose module name is the fixed string credentialFromString.
 */
package app.credential;

import modules.ModuleBase;

public final class CredentialFromStringModule extends ModuleBase {
    @Override
    public String moduleName() {
        return "credentialFromString";
    }
};
