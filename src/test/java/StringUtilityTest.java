/*
 * Unit tests for StringUtility: replaceAll substitutes in one pass and compares case only when its
 * flag is true, and splitByLength cuts fixed-length pieces or, with its flag set, cuts after a
 * dot.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StringUtilityTest
{
	@Test
	public void replaceAllReplacesEachMatchOnceAndIgnoresCaseOnlyWhenAsked()
	{
		assertEquals("a+b+c", StringUtility.replaceAll("a-b-c", "-", "+", true));
		// the replacement is not searched again
		assertEquals("aaaaaa", StringUtility.replaceAll("aaa", "a", "aa", true));
		// With the flag true, only the exact-case middle word matches; with false, below, all
		// three spellings are replaced.
		assertEquals("Foo x FOO", StringUtility.replaceAll("Foo foo FOO", "foo", "x", true));
		assertEquals("x x x", StringUtility.replaceAll("Foo foo FOO", "foo", "x", false));
	}

	@Test(expected = IllegalArgumentException.class)
	public void replaceAllRefusesAnEmptyPattern()
	{
		StringUtility.replaceAll("abc", "", "x", true);
	}

	@Test
	public void splitByLengthCutsAtTheLengthOrAfterTheLastDotWithinIt()
	{
		assertArrayEquals(new String[] { "abc", "def", "g" }, StringUtility.splitByLength("abcdefg", 3, false));
		// With limit 5, the first piece would be "a.b.c", but it ends after the last dot within
		// it, giving "a.b."; "cdefgh" has no dot, so it is cut at 5.
		assertArrayEquals(new String[] { "a.b.", "cdefg", "h" }, StringUtility.splitByLength("a.b.cdefgh", 5, true));
	}

	@Test
	public void splitByLengthOfEmptyTextGivesTheTextItself()
	{
		assertArrayEquals(new String[] { "" }, StringUtility.splitByLength("", 3, false));
	}
}
