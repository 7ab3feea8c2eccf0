package com.dorlavik.svf.font.svffontcharconverter.decode.ivs;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;
import com.dorlavik.svf.font.svffontcharconverter.util.Resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps a source code point/selector pair to target pairs, grouped by the table that supplied them.
 */
public class IvsTable
{
	/** JIS文字コードと使い勝手JIS文字コードの列情報
	 * 
	 */
	private static final int IVS_COLUMN_CODEPOINT = 0;
	/**
	 * Column layout: a line has two tab-separated columns, and each column holds "CP" or "CP SEL"
	 * in hex.
	 */
	private static final int IVS_COLUMN_SELECTOR = 1;
	private static final int IVS_COLUMN_MIN = 1;
	private static final int IVS_COLUMN_MAX = 2;
	private static final int COLUMN_MIN = 2;
	
	public enum CHAR_CODE
	{
		USER("user.tblu"), 
		JIS78("jisx0208_1978.tblu"),
		JIS83("jisx0208_1983.tblu"),
		JIS90("jisx0208_1990.tblu"),
		JIS2004("jisx0213_2004.tblu"),
		KOSEKI("koseki.tblu"),
		JUKI("juki.tblu");
		
		public final String tblFileName;
		
		CHAR_CODE(String rFileName)
		{
			this.tblFileName = rFileName;
		}
	}

  	/**
  	 * Each target list keeps file order and any duplicates. USER entries sit beside the built-in
  	 * tables under the same source key.
  	 */
  	private Map < IvsCodePoint, Map< CHAR_CODE, List<IvsCodePoint> > > ivsMap = null;

  	public IvsTable() throws CharConverterException
  	{
  		loadTable();
  	}

  	/**
  	 * Leaves the map null, so no other method may be called afterwards.
  	 */
  	public void clear()
  	{
  		ivsMap.clear();
  		ivsMap = null;
  	}

  	/**
  	 * Merges entries into the existing map under USER. A file that cannot be found anywhere is
  	 * ignored without error.
  	 */
  	public void loadUserTable(String tblFilePath) throws CharConverterException
  	{
  		loadEntry(CHAR_CODE.USER, tblFilePath, ivsMap);
  	}

  	private void loadTable() throws CharConverterException
  	{
  		/* 紐づけテーブル解析  */
  		if(ivsMap == null)
  		{
  			ivsMap = new HashMap<IvsCodePoint, Map< CHAR_CODE, List<IvsCodePoint> > >();
  		}

  		// USER is skipped here because it is only loaded through loadUserTable. A built-in table
  		// that is not found is skipped without error.
  		for(CHAR_CODE charCode : CHAR_CODE.values())
  		{
  			if(charCode == CHAR_CODE.USER)
  			{
  				continue;
  			}

  			loadEntry(charCode, charCode.tblFileName, ivsMap);
  		}
  	}

  	/**
  	 * Example line "4E00\t4E00 E0101" maps (0x4E00, 0) to (0x4E00, 0xE0101). Columns beyond the
  	 * second are ignored.
  	 */
  	private void loadEntry(CHAR_CODE charCode, String tblFilePath,
  			Map< IvsCodePoint, Map< CHAR_CODE, List<IvsCodePoint> > > ivsMap) throws CharConverterException
  	{
  		InputStreamReader reader = null;
  		BufferedReader in = null;
  		try
  		{
  			/* ファイルのバイトをリードする */
  			InputStream inst = createInputStream(tblFilePath);
  			if(inst == null)
  			{
  				return;
  			}

  			reader  = new InputStreamReader(inst);
  			in = new BufferedReader(reader);

  			String line  = null;
  			int[] cp = new int[COLUMN_MIN];
  			int[] sel = new int[COLUMN_MIN];
  			// A bad line is skipped whole. That covers fewer than two columns, a column with no
  			// parts or more than two space-separated parts, and any non-hex value.
  			lines: while ( (line = in.readLine()) != null)
  			{
  				String arr[] = line.split("\t");
  				if(arr.length < COLUMN_MIN)
  				{
  					continue;
  				}

  				try
  				{
  					// 使い勝手JISと文字コードの取得
					for(int i=0; i<COLUMN_MIN; i++)
					{
						String cp_arr[] = arr[i].split(" ") ;
						// split(" ") turns a doubled space into an extra empty part. "A  B"
						// therefore has three parts, and the line is dropped.
						if(cp_arr.length < IVS_COLUMN_MIN
								|| cp_arr.length > IVS_COLUMN_MAX )
						{
							continue lines;
						}

						cp[i] = Integer.valueOf(cp_arr[IVS_COLUMN_CODEPOINT], 16);
						if(cp_arr.length > IVS_COLUMN_MIN)
						{
							sel[i] = Integer.valueOf(cp_arr[IVS_COLUMN_SELECTOR], 16);
						}
						else
						{
							sel[i] = 0;
						}
					}
				}
				catch (NumberFormatException e)
				{
					continue;
				}

				// The index constants are reused here: 0 selects the first (source) column and
				// IVS_COLUMN_MIN (1) the second (target) column.
				IvsCodePoint from = new IvsCodePoint(cp[IVS_COLUMN_CODEPOINT], sel[IVS_COLUMN_CODEPOINT]);
  				IvsCodePoint to = new IvsCodePoint(cp[IVS_COLUMN_MIN], sel[IVS_COLUMN_MIN]);

  				// ivsMap変数に群の変数を追加
  				Map< CHAR_CODE, List<IvsCodePoint> > cpMap = ivsMap.get(from);
				if(cpMap == null)
				{
					cpMap = new HashMap<CHAR_CODE, List<IvsCodePoint> >();
				}

				List<IvsCodePoint> entryList = cpMap.get(charCode);
				if(entryList == null)
				{
					entryList = new ArrayList<IvsCodePoint>();
				}
				entryList.add(to);
				// Both puts are needed because a newly created list or map is not yet stored in
				// its parent.
				cpMap.put(charCode, entryList);

  				ivsMap.put(from, cpMap);
  			}
  		}
  		catch (IOException e)
  		{
  			throw new CharConverterException(e);
  		}
  		finally
  		{
	 		// Closing the BufferedReader also closes the wrapped reader and stream. An exception
	 		// thrown here replaces any exception already propagating.
	 		try
	 		{
				if(in != null)
				{
					in.close();
				}

				if(reader != null)
				{
					reader.close();
				}
			}
	 		catch (IOException e)
			{
				throw new CharConverterException(e);
			}
 		}
  	}
  			
  	/**
  	 * Returns null when the source is unknown or none of the requested tables has entries.
  	 * Otherwise it returns a new list: the first table in EnumSet (declaration) order is copied as
  	 * is, and later tables add only entries not already present.
  	 */
  	public List<IvsCodePoint> getSelectorList(IvsCodePoint cp, EnumSet<CHAR_CODE> charCodeSet )
  	{
  		if(! ivsMap.containsKey(cp) )
  		{
  			return null;
  		}

		List<IvsCodePoint> foundList = null;
  		Map< CHAR_CODE, List<IvsCodePoint> > cpMap = ivsMap.get(cp);
  		for(CHAR_CODE charCode : charCodeSet)
  		{
  			if(! cpMap.containsKey(charCode) )
  			{
  				continue;
  			}
  			
  			List<IvsCodePoint> entryList = cpMap.get(charCode);
  			if(foundList == null)
  			{
  				// copy so that merging does not alter the table's own list
  				foundList = new ArrayList<IvsCodePoint>(entryList);
  				continue;
  			}
  			
  			for(IvsCodePoint entry : entryList)
  			{
  				boolean bFound = false;
	  			for(IvsCodePoint foundEntry : foundList)
	  			{
	  				if(entry.equals(foundEntry))
	  				{
	  					bFound = true;
	  					break;
	  				}
	  			}
  				if(! bFound)
  				{
	  				foundList.add(entry);
  				}
  			}
  		}
  		
  		return foundList;
  	}

  	/**
  	 * Lookup order is the path as given, then the ivstable.dir system property, then a
  	 * class-loader resource, then the folder holding the jar. Returns null if all four fail.
  	 */
  	private InputStream createInputStream(String fileName) throws CharConverterException
  	{
  		try
  		{
  			File path = new File(fileName);
  			return new FileInputStream(path);
  		}
  		catch (FileNotFoundException e)
  		{
  			// 何も処理をせず、次の処理に進む
  		}

  		try
  		{
  			String ivsdir = System.getProperty("ivstable.dir");
  			if(ivsdir != null)
  			{
  				if( ! ivsdir.endsWith("/") )
	  			{
	  				ivsdir += "/";
	  			}
  				
		  		File path = new File(ivsdir + "/" + fileName);
		  		return new FileInputStream(path);
  			}
  		}
  		catch (FileNotFoundException e)
  		{
  			// 何も処理をせず、次の処理に進む
  		}

  		try
  		{
  			return Resources.openInJar(IvsTable.class, fileName);
  		}
  		catch(CharConverterException e)
  		{
  		}

  		try
  		{
  			return Resources.openInJarFolder(IvsTable.class, fileName);
  		}
  		catch(CharConverterException e)
  		{
  			return null;
  		}  			
  	}
}
