package unnamed;

public class AdCallbacks {
    public interface ResultListener {
        void onResult(int resultCode, boolean fromCache);
    }
}
