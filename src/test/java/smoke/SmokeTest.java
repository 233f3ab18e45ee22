package smoke;
import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  public static class A extends org.cocos2dx.lib.Cocos2dxActivity {}
  @Test public void t() {
    ShadowLog.stream = System.out;
    A a = Robolectric.buildActivity(A.class).setup().get();
    a.initCocos();
    assertEquals("Block Game", a.getString(com.qq.e.R.string.app_name));
    
  }
}
