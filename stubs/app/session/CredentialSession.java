// Stand-in for a renamed internal of Huawei's UCS credential SDK (a credential session): used only as a type by the folded library code.
package app.session;

public class CredentialSession {
}
