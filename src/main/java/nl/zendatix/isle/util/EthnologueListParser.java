/*
 * Command-line tool that reads 42 fixed-name text files from an input directory, turns each
 * qualifying line into a Language, sorts all of them by name and writes them to three
 * object-stream files. Files are parsed strictly one at a time. The constructor starts a
 * FileThread for the first file, and each thread ends by calling fileReady, which starts the
 * thread for the next one. After the last file, fileReady sorts and saves on that final thread, so
 * the shared langs vector is only written by one thread at a time.
 */
package nl.zendatix.isle.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * The EthnologueListParser class does the actual parsing of the language list.
 * This class parses a number of files containing
 * (converted) parts of this list and saves it into 3 different objectfiles that can be imported
 * when the program starts.
 *
 */

public class EthnologueListParser
{
	/**
	 * Every parsed Language from all files, kept in read order until sort reorders it in place.
	 */
	private Vector langs = new Vector();

	private ObjectOutputStream objOut;
	private String inDir;
	private String outFile;
	/**
	 * Number of entries written in the current save pass; reset at the start of each pass.
	 */
	private int total = 0;
	private Vector files = new Vector();
	/**
	 * Index into files of the file being parsed; only fileReady advances it.
	 */
	private int fileIndex = 0;



	/**
	 * Constructor.
	 * @param args input directory and output file prefix
	 */
	public EthnologueListParser(String[] args)
	{
		// With fewer than two arguments it prints usage and exits with status 0 before any file is
		// touched.
		if (args.length < 2)
		{
			System.out.println("Two arguments have to be provided to the parser!");
			System.out.println("\tThe input directory containing the lists in *.txt files.");
			System.out.println("\tAnd the output directory.");
			System.out.println("usage:  EtnologueListParser [input dir] [output file]");
			System.exit(0);
		}
		try
		{
			inDir  = args[0];
			outFile = args[1];
			// Paths are built by plain concatenation, so inDir must end with a separator: "in/"
			// gives "in/AAAM.txt", while "in" gives "inAAAM.txt".
			files.addElement(new File(inDir + "AAAM.txt"));
			files.addElement(new File(inDir + "ANAZ.txt"));
			files.addElement(new File(inDir + "BABAZ.txt"));
			files.addElement(new File(inDir + "BBBL.txt"));
			files.addElement(new File(inDir + "BOBZ.txt"));
			files.addElement(new File(inDir + "CACHH.txt"));
			files.addElement(new File(inDir + "CHICZ.txt"));
			files.addElement(new File(inDir + "D.txt"));
			files.addElement(new File(inDir + "E.txt"));
			files.addElement(new File(inDir + "F.txt"));
			files.addElement(new File(inDir + "GAGIM.txt"));
			files.addElement(new File(inDir + "GINGY.txt"));
			files.addElement(new File(inDir + "H.txt"));
			files.addElement(new File(inDir + "I.txt"));
			files.addElement(new File(inDir + "J.txt"));
			files.addElement(new File(inDir + "KAKAZ.txt"));
			files.addElement(new File(inDir + "KBKOK.txt"));
			files.addElement(new File(inDir + "KOLKY.txt"));
			files.addElement(new File(inDir + "L.txt"));
			files.addElement(new File(inDir + "MAMAQ.txt"));
			files.addElement(new File(inDir + "MARMIM.txt"));
			files.addElement(new File(inDir + "MINMY.txt"));
			files.addElement(new File(inDir + "NANF.txt"));
			files.addElement(new File(inDir + "NGNOO.txt"));
			files.addElement(new File(inDir + "NOPNZ.txt"));
			files.addElement(new File(inDir + "O.txt"));
			files.addElement(new File(inDir + "PAPER.txt"));
			files.addElement(new File(inDir + "PESPY.txt"));
			files.addElement(new File(inDir + "Q.txt"));
			files.addElement(new File(inDir + "R.txt"));
			files.addElement(new File(inDir + "SASEI.txt"));
			files.addElement(new File(inDir + "SEJSI.txt"));
			files.addElement(new File(inDir + "SJSZ.txt"));
			files.addElement(new File(inDir + "TATAZ.txt"));
			files.addElement(new File(inDir + "TBTOI.txt"));
			files.addElement(new File(inDir + "TOJTZ.txt"));
			files.addElement(new File(inDir + "U.txt"));
			files.addElement(new File(inDir + "V.txt"));
			files.addElement(new File(inDir + "W.txt"));
			files.addElement(new File(inDir + "X.txt"));
			files.addElement(new File(inDir + "Y.txt"));
			files.addElement(new File(inDir + "Z.txt"));
			// files are parsed one after another; each thread starts the next one when ready
			new FileThread(this, ((File)files.elementAt(fileIndex))).start();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Picks which output file an entry goes to. Mode 0 keeps every entry with no dialectOf,
	 * alternatives included. Mode 1 keeps alternatives that are not dialects, mode 2 keeps
	 * dialects that are not alternatives, and any other mode keeps all.
	 */
	private boolean check(Language l, int t)
	{
		if (t == 0) // languages
		{
			if (l.getDialectOf() == null)
				return true;
			else if (l.getDialectOf() == null && l.getAlternativeFor() == null)
				return true;
			else
				return false;
		} else if (t == 1) // alternatives
		{
			if (l.getDialectOf() == null && l.getAlternativeFor() != null)
				return true;
			else
				return false;
		} else if (t == 2)  // dialects
		{
			if (l.getDialectOf() != null && l.getAlternativeFor() == null)
				return true;
			else
				return false;
		}
		return true;
	}


	/**
	 * Called by each FileThread when it finishes. It either starts the next file or, once the
	 * index passes the last file, sorts and saves everything.
	 */
	public void fileReady(File f)
	{
		System.out.println("\nFILE " + f.toString() + " IS READY");
		fileIndex++;
		if (fileIndex >= files.size())
		{
			sort();
			save();
		} else
			new FileThread(this, ((File)files.elementAt(fileIndex))).start();
	}


	public static void main(String args[])
	{
			new EthnologueListParser(args);
	}


	/**
	 * Runs the thread's body on the caller's thread instead of starting it. It still ends in
	 * fileReady, which advances the shared fileIndex.
	 */
	private void parseFiles(File dir)
		throws FileNotFoundException, IOException
	{
		FileThread t = new FileThread(this, dir);
		t.run();
	}


	/**
	 * Makes three passes over the sorted list, one per output file, and filters each entry through
	 * check. Any exception prints the last index reached and exits.
	 */
	public void save()
	{
		for (int tot=0; tot < 3; tot++)
		{
			int i = 0;
			total = 0;
			try
			{
				// outFile is a prefix, so "out/" yields "out/languages.obj",
				// "out/alternatives.obj" and "out/dialects.obj".
				String f = outFile + "languages.obj";
				if (tot == 1) f = outFile + "alternatives.obj";
				if (tot == 2) f = outFile + "dialects.obj";
				objOut = new ObjectOutputStream(new FileOutputStream(f));
				for (int j=0; j < langs.size(); ++j)
				{
					Language l = (Language)langs.elementAt(j);
					if (check(l, tot))
					{
						objOut.writeObject(l);
						++total;
					}
					i = j;
				}
				System.out.println("Mode: " + tot + "     Total: " + total);
				objOut.close();
			} catch (Exception cse)
			{
				cse.printStackTrace();
				System.out.println("CONTROL: " + i);
				System.exit(0);
			}
		}

	}

	/**
	 * Exchange sort in O(n²): each position i ends up holding the smallest remaining name. The
	 * comparison uses String.compareTo, so it is case-sensitive.
	 */
	private void sort()
	{
		for (int i=0; i < langs.size(); ++i)
		{
			// Integer division makes this true only for multiples of 1000. For i=2500 it gives
			// 2000, which is not 2500, so only every thousandth index prints progress.
			if (1000 * (i / 1000) == i)
				System.out.println(String.valueOf(i));
			for (int j=i+1; j < langs.size(); ++j)
			{
				Language a = (Language)langs.elementAt(i);
				Language b = (Language)langs.elementAt(j);
				if (a.getName().compareTo(b.getName()) > 0)
				{
					Language temp = a;
					a = b;
					b = temp;
					langs.setElementAt(a, i);
					langs.setElementAt(b, j);
				}
			}
		}
	}

	static class FileThread extends Thread
	{

		private final EthnologueListParser parser;
		private File file;

		public FileThread(EthnologueListParser parser, File f)
		{
			super("filethread");
			this.parser = parser;
			file = f;
		}

		public void run()
		{
				System.out.println("\nFILE " + file.toString() + " IS STARTING");
				try
				{
					BufferedReader in = new BufferedReader(new FileReader(file));
					try
					{
						while (true)
						{
							System.out.print(".");
							String line = in.readLine();
							if (line == null)
								break;
							// Lines starting with "<" are skipped as markup.
							if (line != null && !line.startsWith("<"))
							{
								int dialIndex = line.indexOf(" dial of ");
								int altIndex = line.indexOf(" alt for ");
								int lanIndex = line.indexOf(" lang,");
								// A dial-of marker anywhere qualifies the line, while the alt-for
								// and lang markers must come after position 0. Lines that match
								// none of these are echoed with "XXX".
								if (dialIndex >= 0 || altIndex > 0 || lanIndex > 0)
								{
									Language l = new Language(line);
									parser.langs.addElement(l);
								} else
									System.out.println("XXX   " + line);
							}
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					in.close();

				} catch (Exception fe)
				{
					fe.printStackTrace();
				}
				// Reached even when the file could not be opened or read, so one failing file does
				// not stop the chain.
				parser.fileReady(file);
			}
	}

}
