package IxleTo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import javax.swing.filechooser.FileFilter;

/**
 * Description: Tools for files and paths.
 *
 */
public class FileTools
{

  /**
   * Methods
   * ***************************************************************************
   */

  /**
   * Checks whether a file is writeable. This is done by trying to create a
   * sub-directory.
   *
   * @param p_File filename
   *
   * @return true whether a file is writeable, otherwise false
   */
  public static boolean checkWritable(File p_File) 
  {
    // A null file cannot be probed, so it counts as not writable.
    if(p_File == null) { return false; }
    
    // boolExists records whether this method created the path, so it can be removed again at the
    // end and the check leaves nothing behind.
    boolean 
      boolExists = true,
      boolWritable = false;
    
    File o_Directory;
    
    //Create file if not already exists
    if(!p_File.isDirectory()) {
      // A path that does not exist is never a directory, so every missing path is created here as
      // an empty file, not as a directory.
      if(!p_File.exists()) {
        boolExists = false;
        try { 
          p_File.createNewFile(); 
        } catch (Exception e) {
          // If the file cannot be created, for example because its parent directory is missing, it
          // is not writable.
          return false;
        }
      }
      //Use parent directory
      o_Directory = p_File.getAbsoluteFile().getParentFile();
    } else {
      //Create directory if not already exists
      o_Directory = p_File;
      if(!p_File.exists()) {
        boolExists = false;
        try { 
          p_File.mkdir(); 
        } catch (Exception e) {
          return false;
        }
      }
    }
    //Try to create a sub-directory
    try {
      // Writability is probed on the directory by creating a fixed-name sub-directory in it.
      File o_FileSubDir = new File(o_Directory.getAbsolutePath() + 
                                   File.separator + 
                                   "XXX_FILE_CHECKWRITABLE_XXX");
      o_FileSubDir.mkdir();
      // Success is judged by whether the sub-directory exists afterwards, not by the return value
      // of mkdir.
      if(o_FileSubDir.exists()) {
        boolWritable = true;
        o_FileSubDir.delete();
      }      
    } catch (Exception e) {
      boolWritable = false;
    }
    // Only a file this method created is deleted; a file that already existed is left untouched.
    if(!boolExists) {
      try { p_File.delete(); } catch (Exception e) {;}
    }
    return boolWritable;
  }

  /**
   * The position of the dot that starts the extension, or -1: a dot before a path separator starts none.
   */
  private static int getExtensionPosition(String p_FileName)
  {
    int intPos = p_FileName.lastIndexOf(".");
    // Dots in directory names are ignored: "a.b/c" gives -1, "dir/file.txt" gives 8.
    return (intPos > Math.max(p_FileName.lastIndexOf("/"), p_FileName.lastIndexOf("\\"))) ? intPos : -1;
  }

  /**
   * Extract the filename without extension.
   *
   * @param p_FileName filename
   *
   * @return Filename without extension
   */
  public static String getFileNameBase(String p_FileName)
  {
    if (p_FileName == null)
    {
      return "";
    }
    String stringFileName = p_FileName;
    int intPos = -1;
    // Names of one character are returned unchanged.
    if (stringFileName.length() > 1)
    {
      intPos = getExtensionPosition(stringFileName);
      // A dot at position 0 does not start an extension, so ".profile" stays whole;
      // "report.v2.csv" gives "report.v2".
      if(intPos > 0)
      {
        stringFileName = stringFileName.substring(0, intPos);
      }
    }
    return stringFileName;
  }

  /**
   * Extract the filename without extension.
   *
   * @param p_File filename
   *
   * @return Filename without extension
   */
  public static String getFileNameBase(File p_File)
  {
    if (p_File == null)
    {
      return "";
    }
    return getFileNameBase(p_File.getName());
  }
  
  /**
    * Extract the file name extension.
    *
    * @param p_FileName filename
    *
    * @return Filename extension ('test.csv' --> '.csv')
    */
   public static String getFileNameExtension(String p_FileName)
   {
     if (p_FileName == null)
     {
       return "";
     }
     String stringFileName = p_FileName;
     int intPos = -1;
     if (stringFileName.length() > 1)
     {
       intPos = getExtensionPosition(stringFileName);
       // The extension keeps its dot and only the last one counts: "archive.tar.gz" gives ".gz",
       // while ".profile" gives "".
       if(intPos > 0)
       {
         stringFileName = stringFileName.substring(intPos, stringFileName.length());
       } else {
         stringFileName = "";
       }
     } else {
       stringFileName = "";
     }
     return stringFileName;
   }

   /**
    * Extract the file name extension.
    *
    * @param p_File filename
    *
    * @return Filename extension
    */
   public static String getFileNameExtension(File p_File)
   {
     if (p_File == null)
     {
       return "";
     }
     return getFileNameExtension(p_File.getName());
   }

  /**
   * Extracts a path of a filename.
   *
   * @param p_File filename
   *
   * @return path of the filename
   */
  public static String getPathName(File p_File)
  {
    if (p_File == null)
    {
      return "";
    }
    // The path is made absolute first so that a bare relative name still has a parent directory.
    File o_Directory = p_File.getAbsoluteFile().getParentFile();
    String stringPathName;
    try
    {
      // The canonical path resolves "." and ".."; if that fails, the absolute path is returned
      // instead.
      stringPathName = o_Directory.getCanonicalPath();
    } catch (Exception e)
    {
      stringPathName = o_Directory.getPath();
    }
    return stringPathName;
  }

  /**
   * Copies the given file into a the new directory. If the file already exists
   * in the new directory it will be overwritten if the flag "p_Overwrite" is
   * set. Otherwaise the 'old' file will be returned.
   *
   * @param p_File file to copy
   * @param p_NewDirectory file path where the file should be stored.
   * @param p_FileName new filename, null = use original filename
   * @param p_Overwrite overwrite existing file (true/false)
   *
   * @return filename of the new file
   */
  public static File copyFileTo(File p_File, File p_NewDirectory, String p_FileName, boolean p_Overwrite)
  {
    if (p_File == null)
    {
      return null;
    }
    if (!p_File.exists())
    {
      return null;
    }
    if (p_NewDirectory == null)
    {
      return null;
    }
    // mkdir creates only one level, so a missing parent of the target directory makes the copy
    // fail.
    if (!p_NewDirectory.exists())
    {
      //Create directory
      if (!p_NewDirectory.mkdir())
      {
        return null;
      }
    }
    // An existing plain file at the target path is not accepted as a directory.
    if (!p_NewDirectory.isDirectory())
    {
      return null;
    }
    String stringFileName;
    if (p_FileName == null)
    {
      stringFileName = p_File.getName();
    } else
    {
      stringFileName = p_FileName;
    }
    String stringNewDirectory = p_NewDirectory.getAbsolutePath();
    // A source already in the target directory under the same name is returned as it is, without
    // copying.
    File o_ParentFile = p_File.getParentFile();
    if (o_ParentFile != null)
    {
      String stringOldDirectory = p_File.getParentFile().getAbsolutePath();
      if (stringNewDirectory.equals(stringOldDirectory))
      {
        if (p_File.getName().equals(stringFileName))
        {
          return p_File;
        }
      }
    }
    File o_NewFile = new File(stringNewDirectory + "/" + stringFileName);
    // Copying a file onto itself by another spelling of its path returns null, not the source.
    if (p_File.equals(o_NewFile))
    {
      return null;
    }
    // An existing target is returned unchanged when overwriting is off; its content is not
    // compared.
    if (o_NewFile.exists())
    {
      if (!p_Overwrite)
      {
        return o_NewFile;
      }
    }
    InputStream in = null;
    OutputStream out = null;
    try
    {
      //Delete old file
      if (o_NewFile.exists())
      {
        o_NewFile.delete();
      }
      //Create new file
      o_NewFile.createNewFile();
      //Open output and input stream
      in = new FileInputStream(p_File);
      out = new FileOutputStream(o_NewFile);
      //Copy data
      byte[] buf = new byte[1024];
      int len;
      // read returns -1 only at the end of the stream; a zero-byte read just repeats the loop.
      while ((len = in.read(buf)) >= 0)
      {
        out.write(buf, 0, len);
      }
      //Close streams
      in.close();
      out.close();
    } catch (Exception e)
    {
      try
      {
        if (in != null)
        {
          in.close();
        }
        if (out != null)
        {
          out.close();
        }
      } catch (Exception e1)
      {
      }
      // Any failure returns null, and a target that was already created or partly written stays on
      // disk.
      return null;
    }
    return o_NewFile;
  }

  /**
   * Copies all files of a certain directory to an other directory.
   *
   * @param p_OldDirectory source directory
   * @param p_NewDirectory target directory
   * @param p_Overwrite overwrite already existing files in the target directory
   * with the source files.
   * @param p_RemoveOld Remove the source files after successfully copying
   * @return true on success, otherwise false
   */
  public static boolean copyFilesTo(File p_OldDirectory, File p_NewDirectory, boolean p_Overwrite, boolean p_RemoveOld)
  {
    if (p_OldDirectory == null)
    {
      return false;
    }
    if (p_NewDirectory == null)
    {
      return false;
    }
    if (!p_OldDirectory.exists())
    {
      return false;
    }
    // The target directory must already exist here, although copyFileTo could create one level
    // itself.
    if (!p_NewDirectory.exists())
    {
      return false;
    }
    // Identical paths count as success and nothing is copied or removed, even with p_RemoveOld
    // set.
    if (p_OldDirectory.getAbsolutePath().equals(p_NewDirectory.getAbsolutePath()))
    {
      return true;
    }
    //Start copying
    try
    {
      //Get list of files in path
      File[] o_Files = p_OldDirectory.listFiles();
      // listFiles returns null for a non-directory or on an I/O error; the exception this causes
      // is caught below and gives false.
      for (int intFile = 0; intFile < o_Files.length; intFile++)
      {
        File o_File = o_Files[intFile];
        // Sub-directories are skipped; the copy is not recursive.
        if (!o_File.isDirectory())
        {
          //Copy file to new directory
          if (copyFileTo(o_File, p_NewDirectory, null, p_Overwrite) == null)
          {
            // The first failed copy stops the loop; files already copied stay in the target.
            return false;
          }
        }
      }
    } catch (Exception e)
    {
      return false;
    }
    //Remove old files
    if (p_RemoveOld)
    {
      try
      {
        //Get list of files in path
        File[] o_Files = p_OldDirectory.listFiles();
        for (int intFile = 0; intFile < o_Files.length; intFile++)
        {
          File o_File = o_Files[intFile];
          // A source is deleted only when the target has the same bytes, so a source whose
          // existing target was kept without overwriting survives.
          if (!o_File.isDirectory() && equalsContent(o_File, new File(p_NewDirectory, o_File.getName())))
          {
            //Delete file, when copied
            o_File.delete();
          }
        }
      } catch (Exception e)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Check whether 2 files have the same size and content.
   *
   * @param p_File1 file 1
   * @param p_File2 file 2
   *
   * @return true = equal, otherwise false
   */
  public static boolean equalsContent(File p_File1, File p_File2)
  {
    // Two nulls count as equal, while one null against a file does not.
    if (p_File1 == null && p_File2 == null)
    {
      return true;
    }
    if (p_File1 == null)
    {
      return false;
    }
    if (p_File2 == null)
    {
      return false;
    }
    // Two directories count as equal without looking at their contents.
    if (p_File1.isDirectory() && p_File2.isDirectory())
    {
      return true;
    }
    if (p_File1.isDirectory())
    {
      return false;
    }
    if (p_File2.isDirectory())
    {
      return false;
    }
    // Files of different lengths are rejected before any byte is read.
    if (p_File1.length() != p_File2.length())
    {
      return false;
    }
    boolean boolEqualContent = true;
    InputStream o_InputStream1 = null;
    InputStream o_InputStream2 = null;
    try
    {
      //Open input streams
      o_InputStream1 = new FileInputStream(p_File1);
      o_InputStream2 = new FileInputStream(p_File2);
      //Check content
      byte[] buf1 = new byte[1024];
      byte[] buf2 = new byte[1024];
      int len1;
      while ((len1 = o_InputStream1.read(buf1)) >= 0 && boolEqualContent)
      {
        int len2 = 0;
        //Collect buf2-bytes for comparison
        int intOffset2 = 0;
        // read may return fewer bytes than asked, so the second stream is read until it has
        // supplied as many bytes as the first.
        while (intOffset2 < len1)
        {
          len2 = o_InputStream2.read(buf2, intOffset2, len1 - intOffset2);
          if (len2 < 0)
          {
            //file has an other size
            boolEqualContent = false;
            break;
          }
          intOffset2 += len2;
        }
        //Check Content
        for (int intByte = 0; intByte < len1; intByte++)
        {
          if (buf1[intByte] != buf2[intByte])
          {
            boolEqualContent = false;
            break;
          }
        }
      }
    } catch (Exception e)
    {
      // Any I/O error makes the files count as different.
      boolEqualContent = false;
    }
    //Close input streams
    try
    {
      if (o_InputStream1 != null)
      {
        o_InputStream1.close();
      }
      if (o_InputStream2 != null)
      {
        o_InputStream2.close();
      }
    } catch (Exception e)
    {
    }
    return boolEqualContent;
  }

  /**
   * Creates a new FileFilter.
   *
   * @param p_FileExtension file extension
   * @param p_FileTypeName description (i.e. pdf files)
   * @return file filter
   */
  public static FileFilter createFileFilter(final String p_FileExtension, final String p_FileTypeName)
  {
    FileFilter o_FileFilter = new FileFilter()
    {
      @Override
      public boolean accept(File p_File)
      {
        // Directories are always accepted so that the chooser can navigate into them.
        if (p_File.isDirectory())
        {
          return true;
        }
        // The whole path is matched with a case-sensitive suffix test, so the extension "pdf" also
        // matches "xpdf".
        if (p_File.getPath().endsWith(p_FileExtension))
        {
          return true;
        }
        return false;
      }

      @Override
      public String getDescription()
      {
        return p_FileTypeName;
      }
    };
    return o_FileFilter;
  }

  /**
   * Creates a new FileFilter.
   *
   * @param p_FileExtensions file extension(s)
   * @param p_FileTypeName description (i.e. pdf files)
   * @return file filter
   */
  public static FileFilter createFileFilter(final String[] p_FileExtensions, final String p_FileTypeName)
  {
    FileFilter o_FileFilter = new FileFilter()
    {
      @Override
      public boolean accept(File p_File)
      {
        if (p_File.isDirectory())
        {
          return true;
        }
        // The last dot in the whole path is used, so a dot that appears only in a directory name
        // yields a suffix containing a separator.
        int intLastPointPos = p_File.getPath().lastIndexOf(".");
        //Files without extension do not match
        if (intLastPointPos < 0)
        {
          return false;
        }
        // The suffix keeps its dot and is lower-cased, so "Report.PDF" gives ".pdf" and the listed
        // extensions must include the leading dot.
        String stringActualPostfix = p_File.getPath().substring(intLastPointPos).trim().toLowerCase();
        for (int intPostfix = 0; intPostfix < p_FileExtensions.length; intPostfix++)
        {
          String stringPostfix = p_FileExtensions[intPostfix];
          if (stringPostfix.toLowerCase().equals(stringActualPostfix))
          {
            return true;
          }
        }
        return false;
      }

      @Override
      public String getDescription()
      {
        return p_FileTypeName;
      }
    };
    return o_FileFilter;
  }

  /**
   * Calculation of the CheckSum of the file.
   *
   * @param p_File file
   * @return checksum of the file
   */
  public static String getCheckSum_MD5(File p_File)
  {
    if (p_File == null)
    {
      return "";
    }
    if (!p_File.exists())
    {
      return "";
    }
    String stringCheckSum = "";
    FileInputStream o_FileInputStream = null;
    try
    {
      o_FileInputStream = new FileInputStream(p_File);
      //Create digest for given algorithm
      MessageDigest o_MessageDigest = MessageDigest.getInstance("MD5");
      //Run digest
      byte[] buffer = new byte[8192];
      int numOfBytesRead;
      // The loop ends at -1; with a non-empty buffer, read never returns 0.
      while ((numOfBytesRead = o_FileInputStream.read(buffer)) > 0)
      {
        o_MessageDigest.update(buffer, 0, numOfBytesRead);
      }
      byte[] hash = o_MessageDigest.digest();
      //Create hex string
      stringCheckSum = String.format("%032x", new BigInteger(1, hash));
      //Close file stream
      o_FileInputStream.close();
    } catch (Exception ex)
    {
      //Close file stream
      if (o_FileInputStream != null)
      {
        try
        {
          o_FileInputStream.close();
        } catch (Exception e)
        {
        }
      }
    }
    // Any failure, including a missing algorithm, returns "".
    return stringCheckSum;
  }




  /**
   * Create a valid file name. Remove all not allowed, critical and problematic
   * characters.
   *
   * @param p_FileName file name
   * @return valid filename
   */
  public static String validateFileName(String p_FileName)
  {
    if (p_FileName == null)
    {
      return "";
    }
    // Base and extension are split before cleaning so that the extension dot survives while dots
    // in the base are removed.
    String stringFileNameBase = FileTools.getFileNameBase(p_FileName);
    String stringFileNameExtension = FileTools.getFileNameExtension(p_FileName);
    //Remove dots, colons and so on
    stringFileNameBase = stringFileNameBase.replace(".", "");
    stringFileNameBase = stringFileNameBase.replace(":", "");
    stringFileNameBase = stringFileNameBase.replace(",", "");
    stringFileNameBase = stringFileNameBase.replace(";", "");
    stringFileNameBase = stringFileNameBase.replace("(", "");
    stringFileNameBase = stringFileNameBase.replace(")", "");
    stringFileNameBase = stringFileNameBase.replace("[", "");
    stringFileNameBase = stringFileNameBase.replace("]", "");
    stringFileNameBase = stringFileNameBase.replace("{", "");
    stringFileNameBase = stringFileNameBase.replace("}", "");
    stringFileNameBase = stringFileNameBase.replace("'", "");
    stringFileNameBase = stringFileNameBase.replace("\"", "");
    stringFileNameBase = stringFileNameBase.replace("/", "");
    stringFileNameBase = stringFileNameBase.replace("\\", "");
    stringFileNameBase = stringFileNameBase.replace("!", "");
    stringFileNameBase = stringFileNameBase.replace("§", "");
    stringFileNameBase = stringFileNameBase.replace("$", "");
    stringFileNameBase = stringFileNameBase.replace("%", "");
    stringFileNameBase = stringFileNameBase.replace("&", "");
    stringFileNameBase = stringFileNameBase.replace("@", "");
    stringFileNameBase = stringFileNameBase.replace("€", "");
    stringFileNameBase = stringFileNameBase.replace("©", "");
    stringFileNameBase = stringFileNameBase.replace("®", "");
    stringFileNameBase = stringFileNameBase.replace("™", "");

    //Replace critical characters
    stringFileNameBase = stringFileNameBase.replace("-", "_");
    stringFileNameBase = stringFileNameBase.replace(" ", "_");
    //Combine filename and extension
    StringBuffer o_StringBuffer = new StringBuffer();
    o_StringBuffer.append(stringFileNameBase);
    o_StringBuffer.append(stringFileNameExtension);
    return o_StringBuffer.toString();
  }


}
