package qb.res;

// TODO skeleton
public class PushResources {

    public static final int icon = 0;
}
