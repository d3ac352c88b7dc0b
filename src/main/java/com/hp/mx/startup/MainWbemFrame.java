/*
 * Tracks only a showing flag: the constructor and init do nothing, and setVisible and show set the
 * static flag that getIsShowing reads.
 */
package com.hp.mx.startup;

/**
 * The server's statistics console window on the server's own desktop (Windows only). This server
 * has no desktop: the window is only marked as showing.
 */
public class MainWbemFrame
{
    /**
     * Static, so every instance shares it and one instance's setVisible changes what getIsShowing
     * reports.
     */
    private static boolean showing;

    public MainWbemFrame(String title)
    {
    }

    public static boolean getIsShowing()
    {
        return showing;
    }

    public void init()
    {
    }

    public void setVisible(boolean visible)
    {
        showing = visible;
    }

    public void show()
    {
        setVisible(true);
    }
}
