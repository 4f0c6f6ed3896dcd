package b.b.b.a.a;

/**
 * Stand-in for the ad SDK's ad request, built by new d.a_2().a(). It fetches nothing.
 */
public class d {

    public static class a_2 {
        public d a() {
            return new d();
        }
    }
}
