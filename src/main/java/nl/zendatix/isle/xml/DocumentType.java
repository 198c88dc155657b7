package nl.zendatix.isle.xml;

import java.io.Serializable;
import java.util.StringTokenizer;

public class DocumentType implements Serializable {

    private String publicId = "", systemId = "";
    private Entities entities;

    /**
     * publicId and systemId stay "" when no DOCTYPE header is found.
     */
    public DocumentType(String aDocType) {
        parse(aDocType);
    }

    public DocumentType(String aPublicId, String aSystemId, Entities aEntities) {
        publicId = aPublicId;
        systemId = aSystemId;
        entities = aEntities;
    }

    /**
     * Collects all <!ENTITY name "value"> declarations found in the doctype.
     */
    private Entities getAllEntities(String docType) {
        Entities entities = new Entities();
        int startOfEntity = docType.indexOf("<!ENTITY");
        int endOfEntity = docType.indexOf(">", startOfEntity);

        while ((startOfEntity >= 0) && (endOfEntity > 0)) {
            // Each entity runs from "<!ENTITY" up to but not including the next ">". For <!ENTITY
            // foo "bar"> the spaces are at 8 and 12, giving the name "foo", and the quotes at 13
            // and 17 give the value "bar".
            String aEntity = docType.substring(startOfEntity, endOfEntity);
            int spaceAfterENTITY = aEntity.indexOf(" ");
            int spaceAfterNAME = aEntity.indexOf(" ", spaceAfterENTITY + 1);

            // Without a second space the name stays "" because of the check below.
            if (spaceAfterNAME < 0) {
                spaceAfterNAME = 0;
            }

            int firstDblQuote = aEntity.indexOf("\"", spaceAfterNAME);
            int firstSglQuote = aEntity.indexOf("'", spaceAfterNAME);

            // Of the first double quote and first single quote after the name, the one that comes
            // first opens the value, and the next quote of the same kind closes it. A missing one
            // is -1 and always loses.
            if (firstSglQuote >= 0 && (firstDblQuote < 0 || firstSglQuote < firstDblQuote)) {
                firstDblQuote = firstSglQuote;
            }

            int secondDblQuote = aEntity.indexOf("\"", firstDblQuote + 1);
            int secondSglQuote = aEntity.indexOf("'", firstDblQuote + 1);

            if (firstDblQuote == firstSglQuote) {
                secondDblQuote = secondSglQuote;
            }

            String name = "", value = "";

            if (spaceAfterENTITY > 0 && spaceAfterNAME > spaceAfterENTITY) {
                name = aEntity.substring(spaceAfterENTITY + 1, spaceAfterNAME);
            }

            if (firstDblQuote > 0 && secondDblQuote > firstDblQuote) {
                value = aEntity.substring(firstDblQuote + 1, secondDblQuote);
            }

            // A declaration is stored when it has a name or a value. A later declaration with the
            // same name replaces the earlier one.
            if (!name.equals("") || !value.equals("")) {
                entities.put(name, value);
            }
            // Searching resumes after the last ">". Once no "<!ENTITY" remains, startOfEntity is
            // -1 and the loop ends whatever endOfEntity is.
            startOfEntity = docType.indexOf("<!ENTITY", endOfEntity);
            endOfEntity = docType.indexOf(">", startOfEntity);
        }

        return entities;
    }

    /**
     * Returns the text between the first and last single quote, or between double quotes when
     * there is no single quote. Returns "" when there is no pair or nothing between: 'abc' gives
     * abc, '' gives "".
     */
    private String getBetweenQuotes(String s) {
        int firstSglQuote = s.indexOf("'");
        int firstDblQuote = s.indexOf("\"");

        if (firstSglQuote < 0) {
            firstSglQuote = firstDblQuote;
        }

        int secondSglQuote = s.lastIndexOf("'");
        int secondDblQuote = s.lastIndexOf("\"");

        if (secondSglQuote < 0) {
            secondSglQuote = secondDblQuote;
        }

        if ((firstSglQuote < 0) || !(secondSglQuote > firstSglQuote + 1)
                || firstSglQuote == secondSglQuote) {
            return "";
        }
        return s.substring(firstSglQuote + 1, secondSglQuote);
    }

    public Entities getEntities() {
        return entities;
    }

    public String getPublicId() {
        return publicId;
    }

    public String getSystemId() {
        return systemId;
    }

    private void parse(String aDocType) {
        parseForID(aDocType);

        entities = getAllEntities(aDocType);
    }

    /**
     * The header ends at the "[" that opens the internal subset, or at the first ">" after
     * "<!DOCTYPE" when there is none. The ids are left unchanged if either end is missing.
     */
    private void parseForID(String aDocType) {
        int startOfDocType = aDocType.indexOf("<!DOCTYPE");
        int endOfDocType = aDocType.indexOf("[", startOfDocType);
        int endOfHeader = aDocType.indexOf(">", startOfDocType);

        if (endOfDocType < 0 || endOfDocType > endOfHeader) {
            endOfDocType = endOfHeader;
        }
        if (startOfDocType < 0 || endOfDocType < 0) {
            return;
        }

        String docType = aDocType.substring(startOfDocType, endOfDocType);

        // Tokens are split on spaces only. For PUBLIC "-//A//B C//EN" "x.dtd" the tokens after
        // PUBLIC, up to the one that closes its quote, give the public id, and the following
        // quoted token becomes the system id.
        StringTokenizer st = new StringTokenizer(docType, " ");
        boolean nextPublicId = false, nextSystemId = false;

        while (st.hasMoreElements()) {
            String nextToken = (String) st.nextElement();

            if (nextPublicId) {
                while (st.hasMoreElements() && (nextToken.startsWith("\"") || nextToken.startsWith("'"))
                        && nextToken.indexOf(nextToken.charAt(0), 1) < 0) {
                    nextToken += " " + st.nextElement();
                }
                publicId = getBetweenQuotes(nextToken);
            }
            if (nextSystemId) {
                systemId = getBetweenQuotes(nextToken);
            }

            // heuristics: a quoted token not preceded by PUBLIC or SYSTEM is taken as the system id
            if (!nextPublicId && !nextSystemId
                    && (nextToken.startsWith("\"") || nextToken.startsWith("'"))) {
                systemId = getBetweenQuotes(nextToken);
            }

            // The flags are reset on every token, so only the token right after PUBLIC or SYSTEM
            // is read as that id.
            nextPublicId = false;
            nextSystemId = false;

            if (nextToken.equals("PUBLIC")) {
                nextPublicId = true;
            }
            if (nextToken.equals("SYSTEM")) {
                nextSystemId = true;
            }
        }
    }

    public void setEntities(Entities newEntities) {
        entities = newEntities;
    }

    public void setPublicId(String newStr) {
        publicId = newStr;
    }

    public void setSystemId(String newStr) {
        systemId = newStr;
    }

    public String toString() {
        return "Public ID: " + publicId + "\n" + "System ID: " + systemId
                + "\n" + entities.toString();
    }
}
