/*
 * Runs one background thread that drains a shared first-in-first-out list of runnables and hands
 * each one to the AWT event queue. invokeLater starts that thread lazily, skips a runnable that is
 * already waiting, and wakes the thread. removeRunnable withdraws a runnable that has not been
 * handed on yet. close stops the thread and empties the list; interrupt does the same and then
 * starts a fresh thread. All list access is guarded by s_SyncRunnables.
 */
package IxleTo;

import java.awt.EventQueue;
import java.util.ArrayList;

/**
 * EventQueueHandler queues runnables and passes them one by one
 * from a handler thread to the AWT EventQueue.
 */
public class EventQueueHandler
{
    /**
     * Runnables are added at the end and taken from index 0; the contains check means an equal
     * runnable is queued at most once at a time.
     */
    private static ArrayList<Runnable> s_Runnables = new ArrayList<Runnable>();
    private static Thread s_HandlerThread;
    private static boolean s_HandlerStop = false;
    private static final Object s_SyncRunnables = new Object();


    public EventQueueHandler()
    {
    }


    /**
     * Synchronized on the class, so concurrent first calls start only one handler thread. After
     * close the thread field stays set, so later runnables are only queued until interrupt starts
     * a new thread.
     */
    public static synchronized void invokeLater(Runnable p_Runnable)
    {
        if (s_HandlerThread == null)
        {
            Runnable o_RunnableHandler = new Runnable()
            {
                @Override
                public void run()
                {
                    handleInvokeLater();
                }
            };
            s_HandlerThread = new Thread(null, o_RunnableHandler, EventQueueHandler.class.getSimpleName());
            s_HandlerThread.start();
        }

        synchronized (s_SyncRunnables)
        {
            if (s_Runnables.contains(p_Runnable))
                return; // runnable is already existing, do not do anything

            s_Runnables.add(p_Runnable);
            // Wakes the handler if it is waiting on an empty list.
            s_SyncRunnables.notifyAll();
        }
    }

    public static void removeRunnable(Runnable p_Runnable)
    {
        synchronized (s_SyncRunnables)
        {
            s_Runnables.remove(p_Runnable);
        }
    }


    private static void handleInvokeLater()
    {
        while (!s_HandlerStop)
        {
            Runnable o_Runnable = null;
            synchronized (s_SyncRunnables)
            {
                if (s_Runnables.size() <= 0)
                {
                    try
                    {
                        s_SyncRunnables.wait();
                        // After waking, the loop rechecks the stop flag and the list; if wait
                        // throws, o_Runnable stays null and the loop simply goes round again.
                        continue;
                    }
                    catch (Exception f_Exc)
                    {
                    }
                }
                else
                {
                    o_Runnable = s_Runnables.get(0);
                    s_Runnables.remove(0);
                }
            }
            if (o_Runnable == null)
                continue;

            // Called outside the lock, so threads queuing new runnables are not held up during the
            // hand-off.
            EventQueue.invokeLater(o_Runnable);
        }
    }


    public static void close()
    {
        synchronized (s_SyncRunnables)
        {
            s_HandlerStop = true;
            s_SyncRunnables.notifyAll();
        }
        try
        {
            // The join is skipped when close runs on the handler thread itself, which would
            // otherwise wait on itself for the full 2000 ms.
            if (Thread.currentThread() != s_HandlerThread)
                s_HandlerThread.join(2000L);
        }
        catch (Exception f_Exc)
        {
        }
        synchronized (s_SyncRunnables)
        {
            s_Runnables.clear();
        }
    }

    public static void interrupt()
    {
        synchronized (s_SyncRunnables)
        {
            s_HandlerStop = true;
            s_SyncRunnables.notifyAll();
        }
        try
        {
            if ((Thread.currentThread() != s_HandlerThread) && (s_HandlerThread != null))
                s_HandlerThread.join();
        }
        catch (Exception f_Exc)
        {
        }
        synchronized (s_SyncRunnables)
        {
            s_Runnables.clear();
        }
        // Reset before the new thread starts, or its loop would exit at once.
        s_HandlerStop = false;
        // now create and start a new thread
        Runnable o_RunnableHandler = new Runnable()
        {
            @Override
            public void run()
            {
                handleInvokeLater();
            }
        };
        s_HandlerThread = new Thread(null, o_RunnableHandler, EventQueueHandler.class.getSimpleName());
        s_HandlerThread.start();
    }
}
