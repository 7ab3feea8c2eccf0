/*
 * Holds a code point paired with a selector value as a mutable value object, so that pairs can be
 * compared and used as hash keys by their content.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode.ivs;

public class IvsCodePoint
{
	private int codepoint;
	private int selector;
	
	public IvsCodePoint(int codepoint, int selector)
	{
		this.codepoint = codepoint;
		this.selector = selector;
	}
	
	public int getCodePoint()
	{
		return codepoint;
	}
	
	public int getselector()
	{
		return selector;
	}
	
	public void setCodePoint(int codepoint)
	{
		this.codepoint = codepoint;
	}
	
	public void setselector(int selector)
	{
		this.selector = selector;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		}
		
		if(! (obj instanceof IvsCodePoint) )
		{
			return false;
		}
		
		return (codepoint == ((IvsCodePoint)obj).getCodePoint()
				&& selector == ((IvsCodePoint)obj).getselector());
	}
	
	@Override
	public int hashCode()
	{
		// XOR of the two fields, so swapped pairs such as (1,2) and (2,1) share hash 3 but are
		// still unequal.
		return codepoint^selector;
	}
}
