package IxleTo;

import java.awt.EventQueue;
import java.util.ArrayList;

/**
 * EventQueueHandler queues runnables and passes them one by one
 * from a handler thread to the AWT EventQueue.
 */
public class EventQueueHandler
{
    private static ArrayList<Runnable> m_Runnables = new ArrayList<Runnable>();
    private static Thread m_HandlerThread;
    private static boolean m_HandlerStop = false;
    private static final Object m_SyncRunnables = new Object();


    public EventQueueHandler()
    {
    }


    public static synchronized void invokeLater(Runnable p_Runnable)
    {
        if (m_HandlerThread == null)
        {
            Runnable o_RunnableHandler = new Runnable()
            {
                @Override
                public void run()
                {
                    handleInvokeLater();
                }
            };
            m_HandlerThread = new Thread(null, o_RunnableHandler, EventQueueHandler.class.getSimpleName());
            m_HandlerThread.start();
        }

        synchronized (m_SyncRunnables)
        {
            if (m_Runnables.contains(p_Runnable))
                return; // runnable is already existing, do not do anything

            m_Runnables.add(p_Runnable);
            m_SyncRunnables.notifyAll();
        }
    }

    public static void removeRunnable(Runnable p_Runnable)
    {
        synchronized (m_SyncRunnables)
        {
            m_Runnables.remove(p_Runnable);
        }
    }


    private static void handleInvokeLater()
    {
        while (!m_HandlerStop)
        {
            Runnable o_Runnable = null;
            synchronized (m_SyncRunnables)
            {
                if (m_Runnables.size() <= 0)
                {
                    try
                    {
                        m_SyncRunnables.wait();
                        continue;
                    }
                    catch (Exception f_Exc)
                    {
                    }
                }
                else
                {
                    o_Runnable = m_Runnables.get(0);
                    m_Runnables.remove(0);
                }
            }
            if (o_Runnable == null)
                continue;

            EventQueue.invokeLater(o_Runnable);
        }
    }


    public static void close()
    {
        synchronized (m_SyncRunnables)
        {
            m_HandlerStop = true;
            m_SyncRunnables.notifyAll();
        }
        try
        {
            if (Thread.currentThread() != m_HandlerThread)
                m_HandlerThread.join(2000L);
        }
        catch (Exception f_Exc)
        {
        }
        synchronized (m_SyncRunnables)
        {
            m_Runnables.clear();
        }
    }

    public static void interrupt()
    {
        synchronized (m_SyncRunnables)
        {
            m_HandlerStop = true;
            m_SyncRunnables.notifyAll();
        }
        try
        {
            if ((Thread.currentThread() != m_HandlerThread) && (m_HandlerThread != null))
                m_HandlerThread.join();
        }
        catch (Exception f_Exc)
        {
        }
        synchronized (m_SyncRunnables)
        {
            m_Runnables.clear();
        }
        m_HandlerStop = false;
        // now create and start a new thread
        Runnable o_RunnableHandler = new Runnable()
        {
            @Override
            public void run()
            {
                handleInvokeLater();
            }
        };
        m_HandlerThread = new Thread(null, o_RunnableHandler, EventQueueHandler.class.getSimpleName());
        m_HandlerThread.start();
    }
}
