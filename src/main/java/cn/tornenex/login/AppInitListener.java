package cn.tornenex.login;

import com.common.sns.BaseApplication;

/**
 * Gets the application object once it is created.
 */
public interface AppInitListener {
    void init(BaseApplication application);
}
