/*
 * Packs files and folder trees into a zip archive and unpacks an archive into a folder. addToZip
 * walks folders recursively and writes one entry per regular file, named by its path below the top
 * item. unzip writes each entry out and uses isInsideFolder to skip any entry that would land
 * outside the target folder. Path strings in both directions are re-decoded from 8859_1 bytes as
 * GB2312.
 */
package com.nd.android.backup.sysdata.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class ZipUtils
{

	@SuppressWarnings("unchecked")
	public static void unzip(File zipFile, String unzipedFolder) throws IOException
	{

		File folder =new File(unzipedFolder);
		{
			folder.mkdirs();
			ZipFile zf = new ZipFile(zipFile);
			try
			{

		 	Enumeration<ZipEntry> en = (Enumeration<ZipEntry>) zf.entries();
			// baseFolder is re-decoded the same way as each entry path below, so the containment
			// check compares strings built alike.
			File baseFolder = new File(new String(unzipedFolder.getBytes("8859_1"),"GB2312"));
			ZipEntry z;
			while (en.hasMoreElements())
			{
				z = en.nextElement();
				InputStream in = zf.getInputStream(z);

				String name = new String((unzipedFolder + File.separator + z.getName()).getBytes("8859_1"),"GB2312");

				File unzipedFile = new File(name);
				// An entry such as ../x resolves outside baseFolder, so its stream is closed and
				// it is skipped.
				if (!isInsideFolder(baseFolder, unzipedFile))
				{
					in.close();
					continue;
				}
				// Missing parent folders are created first because createNewFile fails without
				// them. An existing file is overwritten by the FileOutputStream below.
				if (!unzipedFile.exists())
				{
					File parent = unzipedFile.getParentFile();
					if (!parent.exists())
					{
						parent.mkdirs();
					}
					unzipedFile.createNewFile();
				}

				OutputStream out = new FileOutputStream(unzipedFile);
				try
				{
				byte[] buf1 = new byte[1024 * 1024];
				while (true)
				{
					int len = in.read(buf1);
					// read returns -1 at the end of the entry, and 0 is treated as the end too.
					if (len <= 0)
					{
						break;
					}
					out.write(buf1, 0, len);
				}
				}
				finally
				{
					// The nested finally closes the output file even if closing the entry stream
					// throws.
					try
					{
						in.close();
					}
					finally
					{
						out.close();
					}
				}

			}
			}
			finally
			{
				zf.close();
			}
		}
	}
    private static boolean isInsideFolder(File folder, File file) throws IOException
    {
    	String base = folder.getCanonicalPath();
    	// The trailing separator stops a sibling with a longer name from matching. With base
    	// /data/out, /data/outside/a is rejected because it does not start with /data/out/.
    	if (!base.endsWith(File.separator))
    	{
    		base = base + File.separator;
    	}
    	return file.getCanonicalPath().startsWith(base);
    }

    private static void addToZip(File file, ZipOutputStream out, String base) throws IOException
    {
    	// Top-level items get no prefix. With base "" the file a.txt becomes a.txt, and with base
    	// docs it becomes docs/a.txt where the separator is /.
    	String name = base + (base.trim().length() == 0 ? "" : File.separator) + file.getName();
		name = new String(name.getBytes("8859_1"), "GB2312");
		// A folder adds no entry of its own, only its files, so an empty folder leaves nothing in
		// the archive.
		if (file.isDirectory())
		{
			File files[] = file.listFiles();
			for (int i = 0; i < files.length; i++)
			{
				addToZip(files[i], out, name);
			}
		}
		else
		{
			byte[] buffer = new byte[1024 * 1024];
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(file), 1024 * 1024);
			try
			{
			ZipEntry entry = new ZipEntry(name);
			out.putNextEntry(entry);
			int count;
			while ((count = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, count);
			}
			}
			finally
			{
				in.close();
			}
			out.flush();
			out.closeEntry();
		}
    }


    @SuppressWarnings("unchecked")
	public static void zipFiles(List files, String zipFileName) throws IOException {
    	// Every list element must be a File, or the cast throws.
    	File[] toBeZipped = new File[files.size()];
    	for(int i = 0,l=files.size();i<l;i++){
    		toBeZipped[i] = (File) files.get(i);
    	}
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFileName),1024 * 1024));
		try
		{
		for (int i = 0; i < toBeZipped.length; i++)
		{
			addToZip(toBeZipped[i], out, "");
		}
		}
		finally
		{
			// Closing writes the end of the archive and releases the file, and it runs even if
			// adding an item fails.
			out.close();
		}

    }



    public static void zipFiles(File[] toBeZipped, String zipFileName) throws IOException
    {
		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFileName),1024 * 1024));
		try
		{
		for (int i = 0; i < toBeZipped.length; i++)
		{
			addToZip(toBeZipped[i], out, "");
		}
		}
		finally
		{
			out.close();
		}

    }
}
