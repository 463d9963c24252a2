package IxleTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file tools on plain files and pipes in a temporary folder, and on a bare file name.
 */
public class FileToolsTest
{
	@Rule
	public TemporaryFolder m_Folder = new TemporaryFolder();

	/** a bare file name lies in the working directory (writable here) */
	@Test
	public void bareFileName() throws Exception
	{
		// A relative name; the file is never created.
		File o_File = new File("jc-filetools.tmp");
		// The path of a bare name is the canonical working directory.
		assertEquals(new File("").getCanonicalPath(), FileTools.getPathName(o_File));
		assertTrue(FileTools.checkWritable(o_File));
		// checkWritable leaves no file behind.
		assertFalse(o_File.exists());
	}

	/** moving without overwrite: a file the target already holds stays in the source folder */
	@Test
	public void moveWithoutOverwrite() throws Exception
	{
		File o_Old = m_Folder.newFolder("old");
		File o_New = m_Folder.newFolder("new");
		Files.writeString(new File(o_Old, "a.txt").toPath(), "new a");
		Files.writeString(new File(o_Old, "b.txt").toPath(), "b");
		Files.writeString(new File(o_New, "a.txt").toPath(), "old a");
		FileTools.copyFilesTo(o_Old, o_New, false, true);
		// The file the target already held stays in the source folder, and the target copy is
		// untouched.
		assertEquals("new a", Files.readString(new File(o_Old, "a.txt").toPath()));
		assertEquals("old a", Files.readString(new File(o_New, "a.txt").toPath()));
		assertEquals("b", Files.readString(new File(o_New, "b.txt").toPath()));
		assertFalse(new File(o_Old, "b.txt").exists());
	}

	/** the second of two equal pipes delivers its bytes in two reads */
	@Test
	public void equalsContentOfPipes() throws Exception
	{
		File o_Pipe1 = new File(m_Folder.getRoot(), "pipe1");
		File o_Pipe2 = new File(m_Folder.getRoot(), "pipe2");
		// mkfifo needs a Unix-like system.
		assertEquals(0, new ProcessBuilder("mkfifo", o_Pipe1.getPath(), o_Pipe2.getPath()).start().waitFor());
		// Writers run on their own threads, because opening a pipe for writing blocks until a
		// reader opens it.
		write(o_Pipe1, "abcdefgh");
		write(o_Pipe2, "abcd", "efgh");
		// The 5 second bound turns a hang into a failure; the 300 ms gap between "abcd" and "efgh"
		// forces a short read on the second pipe.
		assertTrue(CompletableFuture.supplyAsync(() -> FileTools.equalsContent(o_Pipe1, o_Pipe2)).get(5, TimeUnit.SECONDS));
	}

	/** writes the parts to the pipe, each a while after the last */
	private static void write(File p_Pipe, String... p_Parts)
	{
		new Thread(() ->
		{
			try (FileOutputStream o_FileOutputStream = new FileOutputStream(p_Pipe))
			{
				for (String stringPart : p_Parts)
				{
					o_FileOutputStream.write(stringPart.getBytes());
					// The sleep also follows the last part, so the pipe closes 300 ms after the
					// final write.
					Thread.sleep(300);
				}
			}
			catch (Exception e)
			{
			}
		}).start();
	}
}
