package cn.tornenex.login;

/**
 * Lifecycle steps of a screen, in the order they happen.
 */
public enum LifeEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
