// Stand-in for a renamed credential session of Huawei's credential SDK: only the members this app's folded library code calls; it issues no credential.
package session;

import com.huawei.wisesecurity.ucs.credential.Credential;

import app.core.ComponentHolder;

public class CredentialSession {
    public final ComponentHolder components;
    /** 0 Kid, 1 AndroidKS, 2 AndroidKS_EC, 3 Huks_EC. */
    public int keyStoreType;

    public CredentialSession(ComponentHolder components) {
        this.components = components;
    }

    /** There is no credential service to ask: no credential is returned. */
    public Credential obtain(int type, Object config, String keyAlias, String kid, String sessionKid, CredentialSession session) {
        return null;
    }
}
