package p3;

/** Stand-in for the vendor base library's base class of local certificate values. */
public abstract class r1_2 implements s1_2 {
    public r1_2() {}
}
