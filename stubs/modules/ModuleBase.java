// Stand-in for a renamed module base of Huawei's credential SDK: only the members this app's folded library code overrides.
package modules;

public abstract class ModuleBase {
    public abstract String moduleName();
}
