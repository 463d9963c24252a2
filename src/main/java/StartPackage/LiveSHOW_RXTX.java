/*
 * Starts the application. It first hands a map of desired JVM options to
 * UserJVMOptionsChecker.checkOptions. It then calls FlatHagi.setup and modifyUI and sets the
 * dialog title icon. On macOS it uses reflection on the com.apple.eawt classes to set the dock
 * icon and to install About and Quit handlers that call into SPIT_RXTX_StartFrame. Finally it
 * queues work onto the event dispatch thread that loads the native serial library and then builds
 * and shows the start frame.
 */
package StartPackage;

import LiveCommSerial.CommSerialPortConnection;

import TelvoTra.FlatHagi;

import ServerAutoDetectPackage.ServerAutoDetect_Client;

import SwingFramePackage.JOptionDialog;

import UserJVMOptionsPackage.UserJVMOptionsChecker;

import java.awt.EventQueue;
import java.awt.Image;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * LiveSHOW_RXTX MAIN StartUp Class
 */
public class LiveSHOW_RXTX
{
    /**
     * Loaded when the class initializes; it is passed to JOptionDialog as the title pane icon.
     */
    public static ImageIcon s_AppIcon = new ImageIcon(LiveSHOW_RXTX.class.getResource("/IconsPackage/LiveShow_Icon_RXTX.png"));


    /**
     * Main entry point
     *
     * @param args String[] command args
     */
    public static void main(String[] args)
    {
        // CHECK UserJVMOptions:
        HashMap<String, String> o_MapUserJVMOtions = new HashMap<String, String>();
        // Both sizes come from the same argument, so -Xms and -Xmx are given equal values.
        long longMemorySize_Min = UserJVMOptionsChecker.calculateMemorySizeMBOfPercent(0.1f);
        long longMemorySize_Max = UserJVMOptionsChecker.calculateMemorySizeMBOfPercent(0.1f);
        // Each key holds an option prefix and each value the text appended to it, for example
        // "-Xmx" with the computed size plus "m". Flags with no value map to an empty string.
        o_MapUserJVMOtions.put("-Dfile.encoding=", "UTF-8");
        o_MapUserJVMOtions.put("-Dsun.jnu.encoding=", "UTF-8");
        o_MapUserJVMOtions.put("-Xms", String.valueOf(longMemorySize_Min) + "m");
        o_MapUserJVMOtions.put("-Xmx", String.valueOf(longMemorySize_Max) + "m");
        o_MapUserJVMOtions.put("-XX:+UseG1GC", "");
        o_MapUserJVMOtions.put("-XX:MaxNewSize=", "128m");
        UserJVMOptionsChecker.checkOptions(o_MapUserJVMOtions, null);

        // An exception from the theme setup is printed, and startup still goes on to queue the
        // frame.
        try
        {
            // LOAD THEME AND setUI
            FlatHagi.setup();

            modifyUI();
            JOptionDialog.setTitlePaneIcon(s_AppIcon);

            // ENABLE AND CUSTOMIZE  MAC OS X FEATURES
            if (System.getProperty("os.name").toLowerCase().contains("mac"))
            {
                try
                {
                    // The Apple classes are referenced only by name through reflection, so there
                    // is no compile-time dependency on them. getApplication is invoked with a null
                    // target, as a static method. Any failure in this block is printed and skips
                    // the remaining macOS hooks.
                    String stringApplicationClass = "com.apple.eawt.Application";

                    // get Application class:
                    Class<?> clsApplication = Class.forName(stringApplicationClass);
                    // get getApplication:
                    Object o_Application = clsApplication.newInstance().getClass().getMethod("getApplication").invoke(null);
                    // set dock icon image
                    o_Application.getClass().getMethod("setDockIconImage", Image.class).invoke(o_Application, SPIT_RXTX_StartFrame.s_ImageIcon.getImage());
                    // preparing the InvocationHandler and setAboutHandler....
                    String stringAboutHandler = "com.apple.eawt.AboutHandler";
                    Class<?> clsAboutHandler = Class.forName(stringAboutHandler);
                    Class[] interfaceAboutHandler = new Class[]{clsAboutHandler};
                    // The proxy implements the AboutHandler interface at run time. Its invocation
                    // handler shows the help for handleAbout and throws for any other method name.
                    Object o_AboutHandler = Proxy.newProxyInstance(SPIT_RXTX_StartFrame.class.getClassLoader(), interfaceAboutHandler, new InvocationHandler()
                    {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
                        {
                            String name = method.getName();
                            if (name.equals("handleAbout"))
                            {
                                SPIT_RXTX_StartFrame.showHelp();
                            }
                            else
                            {
                                throw new RuntimeException("no method found");
                            }
                            return null;
                        }
                    });
                    o_Application.getClass().getMethod("setAboutHandler", clsAboutHandler).invoke(o_Application, o_AboutHandler);

                    // preparing the InvocationHandler and setQuitHandler....
                    String stringQuitHandler = "com.apple.eawt.QuitHandler";
                    Class<?> clsQuitHandler = Class.forName(stringQuitHandler);
                    Class[] interfaceQuitHandler = new Class[]{clsQuitHandler};
                    Object o_QuitHandler = Proxy.newProxyInstance(SPIT_RXTX_StartFrame.class.getClassLoader(), interfaceQuitHandler, new InvocationHandler()
                    {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
                        {
                            String name = method.getName();
                            if (name.equals("handleQuitRequestWith"))
                            {
                                // If the start frame refuses to close, cancelQuit is called on
                                // args[1], the response object passed to handleQuitRequestWith.
                                // When close succeeds, nothing is called on that object.
                                if (!SPIT_RXTX_StartFrame.s_SelfReference.close())
                                {
                                    try
                                    {
                                        Object o_QuitResponse = args[1];
                                        Class<?> o_Class_QuitResponse = o_QuitResponse.getClass();
                                        Method o_Method_CancelQuit = o_Class_QuitResponse.getMethod("cancelQuit");
                                        if (o_Method_CancelQuit != null)
                                        {
                                            o_Method_CancelQuit.invoke(o_QuitResponse);
                                        }
                                    }
                                    catch (Exception f_Exc)
                                    {
                                    }
                                }
                            }
                            else
                            {
                                throw new RuntimeException("no method found");
                            }
                            return null;
                        }
                    });
                    o_Application.getClass().getMethod("setQuitHandler", clsQuitHandler).invoke(o_Application, o_QuitHandler);
                }
                catch (Exception f_Exc)
                {
                    f_Exc.printStackTrace();
                }
            }
        }
        catch (Exception f_Exc)
        {
            f_Exc.printStackTrace();
        }

        // start the program on the event dispatch thread
        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // If loading the native library fails, the error is printed and the frame is
                    // still created.
                    CommSerialPortConnection.loadLibrary("liveSHOW_RXTX");
                }
                catch (Exception f_Exc)
                {
                    f_Exc.printStackTrace();
                }
                // Set before the start frame is constructed.
                ServerAutoDetect_Client.DEBUGON = false;
                // show the frame
                SPIT_RXTX_StartFrame o_SPIT_ClientFrame = new SPIT_RXTX_StartFrame();
                o_SPIT_ClientFrame.setVisible(true);
            }
        });
    }


    /**
     * Empty hook, called after FlatHagi.setup and before the title pane icon is set.
     */
    public static void modifyUI()
    {
        // USE FOR MODIFY UI
    }
}
