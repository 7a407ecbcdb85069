/*
 * Writes files and folders into one zip archive through 1 MiB buffers and reports progress for
 * each top-level source. zipFiles passes each source to addToZipWithProgress, which announces it
 * with onFileStart and reports cumulative bytes with onProgress. Folders met there are walked by
 * addToZip, which writes the same kind of entries but makes no callbacks. Only files become
 * entries, so an empty folder adds nothing, and the output stream is closed even when a write
 * fails.
 */
package com.ixdaro.wxyd.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
	public static void zipFiles(Collection<File> sourceFiles, File zipFile, ProgressListener progressListener) throws IOException {    
         // The target file is created or overwritten, and the output passes through a 1 MiB
         // buffer.
         ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile),1024*1024));    
      try {
          for(File file : sourceFiles){    
              addToZipWithProgress(file,zos,"",progressListener);
          }    
      } finally {
          // Closing finishes the archive; it runs in finally so the file is released after a
          // failure too, leaving any partial zip for the caller.
          zos.close();    
      }
     }

    public interface ProgressListener {
        void onProgress(long bytesWritten);
        void onFileStart(String fileName, long fileSize);
    }

    private static void addToZip(File file,ZipOutputStream zos,String dir) throws IOException{    
         // Nested names are joined with '/', as zip entries are. A blank dir means no prefix.
         // The name is kept as it is; the zip stores it in UTF-8.
         String entryName=dir+(dir.trim().length()==0?"":"/")+file.getName();    
         if(file.isDirectory()){    
              File[] files=file.listFiles();    
              // listFiles returns null on an I/O error or for a non-directory, and turning that
              // into IOException lets callers handle it like any other write failure.
              if(files==null){
                  throw new IOException("cannot list "+file);
              }
              for(File f:files){    
                  addToZip(f,zos,entryName);    
              }    
          }else{    
              byte[] buffer = new byte[1024*1024];    
              // Reads in chunks of up to 1 MiB, and each chunk is written straight into the
              // current entry.
              BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file),1024*1024);    
              try {
                  ZipEntry entry=new ZipEntry(entryName);    
                  zos.putNextEntry(entry);    
                  int read=0;    
                  while((read= bis.read(buffer)) !=-1){    
                      zos.write(buffer, 0, read);    
                  }    
              } finally {
                  bis.close();    
              }
              zos.flush();    
              // Ends this entry so the next putNextEntry starts a fresh one.
              zos.closeEntry();    
         }    
    }

    private static void addToZipWithProgress(File file, ZipOutputStream zos, String dir, ProgressListener progressListener) throws IOException{
        // Called before anything is written, for folders as well, with File.length() passed as the
        // size.
        progressListener.onFileStart(file.getName(), file.length());
        String entryName=dir+(dir.trim().length()==0?"":"/")+file.getName();
        if(file.isDirectory()){
            File[] files=file.listFiles();
            if(files==null){
                throw new IOException("cannot list "+file);
            }
            for(File f:files){
                // Children of a top-level folder are added without progress callbacks.
                addToZip(f,zos,entryName);
            }
        }else{
            byte[] buffer = new byte[1024*1024];
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file),1024*1024);
            try {
                ZipEntry entry=new ZipEntry(entryName);
                zos.putNextEntry(entry);
                int read=0;
                long totalRead = 0;
                while((read= bis.read(buffer)) !=-1){
                    totalRead += read;
                    zos.write(buffer, 0, read);
                    // Reports a running total, not the chunk size: with full 1 MiB reads, a 2.5
                    // MiB file reports 1048576, 2097152, then 2621440.
                    progressListener.onProgress(totalRead);
                }
            } finally {
                bis.close();
            }
            zos.flush();
            zos.closeEntry();
        }
    }

}
