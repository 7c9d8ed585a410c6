// Stand-in for a renamed REST service interface of Huawei's credential SDK: used only as a class literal by this app's folded library code.
package app.credential;

public interface KeyEventOwner {
}
