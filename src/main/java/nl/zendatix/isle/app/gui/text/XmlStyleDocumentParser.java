/*
 * Keeps two strings aligned with the document text, charStr a copy of it and parseStr one class
 * code per character, and turns runs of equal codes into character styles. Inserted characters
 * pass one by one through checkChar, whose bracket handling may recode text up to the next
 * delimiter; applyStyle then restyles from the run before the insertion to the run after it.
 * Removals cut both strings, recode the span between the nearest brackets and restyle that span.
 * Every edit must reach this class in order, or the strings stop matching the text.
 */
package nl.zendatix.isle.app.gui.text;

import java.awt.Color;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class XmlStyleDocumentParser {
  
  private XmlStyleDocument doc;
  private Style element;
  private Style attribute;
  private Style character;
  private Style text;
  private Style comment;
  private Style warning;
  
  /**
   * One code per document character; this class writes only CHARACTER, COMMENT, ELEMENT and TEXT
   * into it.
   */
  private String parseStr = "";
  private String charStr = "";
  
  
  public static char ELEMENT = 'e';
  public static char ATTRIBUTE = 'a';
  public static char CHARACTER = 'c';
  public static char TEXT = 't';
  public static char COMMENT = 'o';
  public static char ATTR_TEXT = 'v';
  public static char WARNING = 'w';
  
  /**
   * Absolute offset up to which the last checkChar recoded, or -1; insertion restyling extends to
   * it and asks for a repaint when it is not -1.
   */
  public int forced = -1;
    
  public XmlStyleDocumentParser(XmlStyleDocument doc) {
    this.doc = doc;
    defineStyles();
    
  }
  
  
  /**
   * Each character goes in at offs+i, so it is coded with the earlier ones already in place;
   * forced keeps only the last character's value.
   */
  private void parse(int offs, String str) {
    for (int i=0;i<str.length();i++) {
      checkChar(str.charAt(i),i,offs);
    }
  }
  
  public boolean applyStyle(int offs, String str) {
    parse(offs, str);
    
    char c = parseStr.charAt(offs);
    int st = offs;
    int start  = 0;
    int end = doc.getLength();
    char p;
    Style style = getStyle(c);
    try { 
      // start becomes the first earlier position whose code differs, so the last character of the
      // preceding run is restyled too; with none it stays 0.
      for (int i=offs-1;i>=0;i--) {
        p = parseStr.charAt(i);
          if (p != c) {
            start = i;
            break;
        }
      }
  
      // end is the first later position whose code differs from the last inserted character's, or
      // the document length.
      c = parseStr.charAt(offs+str.length()-1);
      for (int i=offs+str.length();i<doc.getLength();i++) {
        p = parseStr.charAt(i);
        if (p != c) {
          end = i;
          break;
        }
      }
  
      // A bracket that recoded text past end widens the span to the delimiter it found.
      if (forced > end)
        end = forced;
  
      // Applies one style per run of equal codes over [start,end), merging into existing
      // attributes; e.g. typing '<' after "ab" gives parseStr "ttc", start 1 and end 3, so offset
      // 1 gets the text style and offset 2 the character style.
      c=parseStr.charAt(start);
      st = start;
      for (int i=start+1;i<end;i++) {
        p = parseStr.charAt(i);
        if (p != c) {
          style = getStyle(c);
          doc.setCharacterAttributes(st,i-st,style,false);
          st=i;
          c = parseStr.charAt(st);
        }
      }
      style = getStyle(c);
      doc.setCharacterAttributes(st,end-st,style,false);
    
    } catch (Exception e) {  
      // A failure stops styling part way and prints the trace and both strings.
      e.printStackTrace();
      System.out.println(parseStr);
      System.out.println(charStr);  
    } 
      
    if (forced >= 0)
      return true;
    return false;  
  }  
  
  public boolean applyStyle(int offs, int len) {
    if (len == 0)
      return false;
    
    // Cuts [offs,offs+len) out of both strings so they match the shortened text.
    String s1 = parseStr.substring(0,offs);
    String s2 = "";
    if (offs+1 < parseStr.length())
      s2 = parseStr.substring(offs+len,parseStr.length());
    
    String t1 =charStr.substring(0,offs);
    String t2 = "";
    if (offs+1 < charStr.length())
      t2 = charStr.substring(offs+len,charStr.length());
    
    
    parseStr =  s1+s2;
    charStr =   t1+t2;
    
    
    // el1 is the last bracket before the cut, or 0; el2 is one past the first bracket after it,
    // relative to offs. E.g. removing 'b' from "<ab>cd" gives el1 0 and el2 1, so the span is
    // "<a>" and 'a' becomes ELEMENT.
    int el11 = t1.lastIndexOf("<");
    int el21 = t2.indexOf("<");
    int el12 = t1.lastIndexOf(">");
    int el22 = t2.indexOf(">");
  
    int el1 = el11;
    if (el12 > el11)
      el1 = el12;
    
    if (el1 < 0)
      el1 = 0;
    if (el21 < 0)
      el21 = t2.length()-1;
    if (el22 < 0)
      el22 = t2.length()-1;
    
    int el2 = el21+1;
    if (el22 < el21)
      el2 = el22+1;
  
    String str = charStr.substring(el1,offs+el2);
    System.out.println(""+el1+"  "+(offs+el2)+"    "+str);
  
    // A span starting "<!--" becomes COMMENT as a whole. Otherwise the characters inside the
    // brackets become ELEMENT after '<' or TEXT after '>'; the -2 leaves out both delimiters, and
    // a span that is only its opening delimiter recodes nothing.
    if (str.startsWith("<")) {
      if (str.startsWith("<!--"))
        replaceChars(el1,offs+el2-el1,COMMENT);
      else   
        replaceChars(el1+1,Math.max(0,offs+el2-el1-2),ELEMENT);
    } else if (str.startsWith(">")) {
      replaceChars(el1+1,Math.max(0,offs+el2-el1-2),TEXT);
    }
    
    // With el1 at or past the end, e.g. once all text is removed, nothing is restyled.
    if (el1 >= parseStr.length())
      return true;
    
    char c = parseStr.charAt(el1);
    int st = el1;
    char p;
    Style style;
    // Same run walk as for insertions, over [el1, offs+el2); removals always ask for a repaint.
    for (int i=el1+1;i<offs+el2;i++) {
        p = parseStr.charAt(i);
        if (p != c) {
          style = getStyle(c);
          doc.setCharacterAttributes(st,i-st,style,false);
          st=i;
          c = parseStr.charAt(st);
        }
    }
    style = getStyle(c);
    doc.setCharacterAttributes(st,offs+el2-st,style,false);
  
    
    
    return true;
  }
  
  /**
   * Brackets, quotes and '-' get CHARACTER in any context, even inside a comment, and may recode
   * what follows; any other character clears forced.
   */
  private void checkChar(char c,int index, int offs) {
    
    String s1 = parseStr.substring(0,offs+index);
    String s2 = "";
    if (offs+index < parseStr.length())
      s2 = parseStr.substring(offs+index,parseStr.length());
    
    String t1 = charStr.substring(0,offs+index);
    String t2 = "";
    if (offs+index < charStr.length())
      t2 = charStr.substring(offs+index,charStr.length());
    
    charStr =   t1+c+t2;
    
    if (  
        c == '<' ||  
        c == '>' ||
        c == '\'' ||
        c == '"' ||
        c == '-' ) {
        parseStr =  s1+CHARACTER+s2;
        forced = getForced(offs+index,c);    
    } else {
       parseStr =  s1+getMode(offs+index)+s2;
       forced = -1;
    } 
    
    
  }
  
  /**
   * Inside a comment if the last "<!--" comes after the last "-->"; otherwise inside an element if
   * the last '<' comes after the last '>'. For example, in "a<b", offset 3 gives ELEMENT.
   */
  private char getMode(int offs) {    
    String s1 = charStr.substring(0,offs);
    
    int el1 = s1.lastIndexOf("<");
    int co1 = s1.lastIndexOf("<!--");
    int el2 = s1.lastIndexOf(">");
    int co2 = s1.lastIndexOf("-->");
  
    // COMMENT is tested first because "<!--" itself contains '<', which would otherwise read as an
    // open element.
    if (co1 > co2 )
      return COMMENT;
    else if (el1 > el2) 
      return ELEMENT;
    else
      return TEXT;
  }
  
  
  /**
   * Overwrites len codes from offs without changing the length; offs+len must not pass the end of
   * parseStr.
   */
  private void replaceChars(int offs, int len, char c) {
    String s1 = parseStr.substring(0,offs);
    String s2 = parseStr.substring(offs+len,parseStr.length());
    String str = "";
    for (int i=0;i<len;i++)
      str += c;
    
    parseStr=s1+str+s2;
    
  }
  
  
  
  /**
   * Quote characters never recode anything. For '<' or '>', finds the nearest following delimiter
   * and recodes the characters after this one as COMMENT, ELEMENT or TEXT. It returns that
   * delimiter's absolute offset (the end of the text when there is none), or -1.
   */
  private int getForced(int offs, char c) {
    String s2 = "";

      if ( c != '\'' && c != '"') {
        if (c != '-') {
          // A bracket typed as the last character leaves s2 empty and recodes nothing. E.g. '<'
          // inserted at 0 before "ab>" finds '>' at 3, so forced is 3 and "ab" becomes ELEMENT.
          if (offs+1 < charStr.length())
            s2 = charStr.substring(offs,charStr.length());
	  if (s2.length() > 0) {
            int el1 = s2.indexOf("<",1);
            int co1 = s2.indexOf("<!--",1);
            int el2 = s2.indexOf(">",1);
            int co2 = s2.indexOf("-->",1);

            // Indices count from offs; with no later delimiter the span runs to the end.
            if (el1<0)
              el1 = s2.length();
            if (co1<0)
              co1 = s2.length();
            if (el2<0)
              el2 = s2.length();
            if (co2<0)
              co2 = s2.length();
            
	    forced = el1;
	    if (co1 < forced)
              forced = co1;
            if (el2 < forced)
              forced = el2;
	    if (co2 < forced)
	      forced = co2;
	  
	    forced = forced+offs;
	    char nw = TEXT;
	    if (s2.startsWith("<!--"))
	      nw = COMMENT;
	    else if (c == '<')
	      nw = ELEMENT;

            // the characters between this delimiter and the next one
            replaceChars(offs+1,forced-offs-1,nw);
	  
	    return forced;
	   } else  { 
	     return -1; 
	   }
        } else {
	  // For '-', looks three characters back. Only when that spells "<!--" is the span from the
	  // '<' onward, up to the next delimiter, recoded as COMMENT.
	  if (offs+1 < charStr.length() && offs > 2)
            s2 = charStr.substring(offs-3,charStr.length());
  
          // The '-' needs three characters before it and at least one after it, so "<!--" typed at
          // the very end of the text recodes nothing here.
          if (s2.startsWith("<!--") && s2.length() > 0 ) {
          	int el1 = s2.indexOf("<",1);
            int co1 = s2.indexOf("<!--",1);
            int el2 = s2.indexOf(">",1);
            int co2 = s2.indexOf("-->",1);
            
            // Indices count from the '<' at offs-3.
            if (el1<0)
              el1 = s2.length();
            if (co1<0)
              co1 = s2.length();
            if (el2<0)
              el2 = s2.length();
            if (co2<0)
              co2 = s2.length();
            	          	
            forced = el1;
            if (co1 < forced)
              forced = co1;
            if (el2 < forced)
              forced = el2;
            if (co2 < forced)
              forced = co2;
            
            forced = forced+offs-3;
            // The recoded span starts at the '<' and includes this '-', replacing the CHARACTER
            // code just given to it.
            replaceChars(offs-3,forced-offs+3,COMMENT);
  
            return forced; 
          } else { 
     	    return -1;
          }
   	}
      } else { 
  	  return -1; 
      }
  }
  
  /**
   * ATTR_TEXT shares the text style, a raw '-' code maps to comment, and any unknown code falls
   * back to character.
   */
  private Style getStyle(char type) {
    
    if (type == ELEMENT) {
      return element;
    } else if (type == ATTRIBUTE) {
      return attribute;
    } else if (type == ATTR_TEXT) {
      return text;    
    } else if (type == CHARACTER) {
      return character;
    } else if (type == TEXT) {
      return text;
    } else if (type == COMMENT) {
      return comment;
    } else if (type == WARNING) {
      return warning;
    } else if (type == '-') {
      return comment;
    } else
      return character;
  }
  
  
  /**
   * Builds a chain in the document's StyleContext: Text (monospaced, 12pt, bold, black) under the
   * default style, Element under Text, Attribute, Character and Comment under Element, and Warning
   * under Text; unset attributes resolve through the parent.
   */
  private void defineStyles () {
  
    StyleContext sc = doc.getStyleContext();
  
    Style defst = sc.getStyle(StyleContext.DEFAULT_STYLE);
  
    text = sc.addStyle("Text", defst);
    StyleConstants.setFontFamily(text,"monospaced");
    StyleConstants.setForeground(text,Color.black);
    StyleConstants.setFontSize(text,12);
    StyleConstants.setBold(text,true);
    StyleConstants.setItalic(text,false);
    
    StyleConstants.setUnderline(text,false);
  
    element = sc.addStyle("Element", text);
    StyleConstants.setForeground(element,new Color(122,15,56));
    StyleConstants.setBold(element,false);
    StyleConstants.setItalic(element,false);
    StyleConstants.setUnderline(element,false);
    
    attribute = sc.addStyle("Attribute", element);
    StyleConstants.setBold(attribute,false);
    StyleConstants.setItalic(attribute,false);
    StyleConstants.setUnderline(attribute,false);
    
    
    character = sc.addStyle("Character", element);
    StyleConstants.setBold(character,false);
    StyleConstants.setItalic(character,false);
    StyleConstants.setUnderline(character,false);
    StyleConstants.setForeground(character,new Color(65,76,120));
    
    comment = sc.addStyle("Comment", element);
    StyleConstants.setBold(comment,false);
    StyleConstants.setItalic(comment,true);
    
    StyleConstants.setUnderline(comment,false);
    StyleConstants.setForeground(comment,new Color(155,156,123));
    
    warning = sc.addStyle("Warning", text);
    StyleConstants.setBold(warning,false);
    StyleConstants.setItalic(warning,true);
    StyleConstants.setUnderline(warning,true);
    StyleConstants.setForeground(warning,new Color(110,103,4));
    
    // The first paragraph's logical style is Element, so text with no attributes of its own
    // resolves to the element look.
    doc.setLogicalStyle(0,element);
  
  }
  
  
  
  
  }
