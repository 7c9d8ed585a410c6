// Stand-in for a renamed internal of Huawei's location SDK (a location-updates listener): used only as a type by the folded library code.
package H1;

public class g_2 {
}
