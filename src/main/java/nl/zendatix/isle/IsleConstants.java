package nl.zendatix.isle;

/**
 * <p>Title: IsleConstants</p>
 * <p>Description: the value lists of the editor's combo boxes. Element 0 of each list is its
 * neutral value: doClear selects it, and a stored value that is not in a list that cannot be
 * edited comes back as it.</p>
 */
public interface IsleConstants {
    /** Every country of the continent lists, after "Unknown" and "Undefined". */
    String[] ALL_COUNTRIES = {
        "Unknown", "Undefined", "Afghanistan", "Albania", "Algeria", "Andorra", "Angola",
        "Antarctica", "Antigua and Barbuda", "Argentina", "Armenia", "Australia", "Austria",
        "Azerbaijan", "Bahamas", "Bahrain", "Bangladesh", "Barbados", "Belarus", "Belgium",
        "Belize", "Benin", "Bhutan", "Bolivia", "Bosnia and Herzegovina", "Botswana", "Brazil",
        "Brunei", "Bulgaria", "Burkina Faso", "Burundi", "Cambodia", "Cameroon", "Canada",
        "Cape Verde", "Central African Republic", "Chad", "Chile", "China", "Colombia", "Comoros",
        "Congo", "Congo (Democratic Republic)", "Cook Islands", "Costa Rica", "Cote d'Ivoire",
        "Croatia", "Cuba", "Cyprus", "Czech Republic", "Denmark", "Djibouti", "Dominica",
        "Dominican Republic", "East Timor", "Ecuador", "Egypt", "El Salvador", "Equatorial Guinea",
        "Eritrea", "Estonia", "Eswatini", "Ethiopia", "Faroe Islands", "Fiji", "Finland", "France",
        "French Guiana", "French Polynesia", "Gabon", "Gambia", "Georgia", "Germany", "Ghana",
        "Greece", "Greenland", "Grenada", "Guam", "Guatemala", "Guinea", "Guinea-Bissau", "Guyana",
        "Haiti", "Honduras", "Hungary", "Iceland", "India", "Indonesia", "Iran", "Iraq", "Ireland",
        "Israel", "Italy", "Jamaica", "Japan", "Jordan", "Kazakhstan", "Kenya", "Kiribati",
        "Korea (North)", "Korea (South)", "Kosovo", "Kuwait", "Kyrgyzstan", "Laos", "Latvia",
        "Lebanon", "Lesotho", "Liberia", "Libya", "Liechtenstein", "Lithuania", "Luxembourg",
        "Madagascar", "Malawi", "Malaysia", "Maldives", "Mali", "Malta", "Marshall Islands",
        "Mauritania", "Mauritius", "Mexico", "Micronesia", "Moldova", "Monaco", "Mongolia",
        "Montenegro", "Morocco", "Mozambique", "Myanmar", "Namibia", "Nauru", "Nepal",
        "Netherlands", "New Caledonia", "New Zealand", "Nicaragua", "Niger", "Nigeria", "Niue",
        "North Macedonia", "Northern Mariana Islands", "Norway", "Oman", "Pakistan", "Palau",
        "Palestine", "Panama", "Papua New Guinea", "Paraguay", "Peru", "Philippines", "Poland",
        "Portugal", "Puerto Rico", "Qatar", "Romania", "Russia", "Rwanda", "Saint Kitts and Nevis",
        "Saint Lucia", "Saint Vincent and the Grenadines", "Samoa", "San Marino",
        "Sao Tome and Principe", "Saudi Arabia", "Senegal", "Serbia", "Seychelles", "Sierra Leone",
        "Singapore", "Slovakia", "Slovenia", "Solomon Islands", "Somalia", "South Africa",
        "South Sudan", "Spain", "Sri Lanka", "Sudan", "Suriname", "Sweden", "Switzerland", "Syria",
        "Taiwan", "Tajikistan", "Tanzania", "Thailand", "Togo", "Tonga", "Trinidad and Tobago",
        "Tunisia", "Turkey", "Turkmenistan", "Tuvalu", "Uganda", "Ukraine", "United Arab Emirates",
        "United Kingdom", "United States", "Uruguay", "Uzbekistan", "Vanuatu", "Vatican City",
        "Venezuela", "Vietnam", "Western Sahara", "Yemen", "Zambia", "Zimbabwe"
    };
    /** The continents CountryAndContinentEvent knows, "Unknown" first. */
    String[] CONTINENTS = {
        "Unknown", "Undefined", "Africa", "America", "Antarctica", "Asia", "Australia", "Europe",
        "Oceania"
    };
    /** The countries of Africa, after the neutral "Unknown". */
    String[] AFRICA_COUNTRIES = {
        "Unknown", "Algeria", "Angola", "Benin", "Botswana", "Burkina Faso", "Burundi", "Cameroon",
        "Cape Verde", "Central African Republic", "Chad", "Comoros", "Congo",
        "Congo (Democratic Republic)", "Cote d'Ivoire", "Djibouti", "Egypt", "Equatorial Guinea",
        "Eritrea", "Eswatini", "Ethiopia", "Gabon", "Gambia", "Ghana", "Guinea", "Guinea-Bissau",
        "Kenya", "Lesotho", "Liberia", "Libya", "Madagascar", "Malawi", "Mali", "Mauritania",
        "Mauritius", "Morocco", "Mozambique", "Namibia", "Niger", "Nigeria", "Rwanda",
        "Sao Tome and Principe", "Senegal", "Seychelles", "Sierra Leone", "Somalia",
        "South Africa", "South Sudan", "Sudan", "Tanzania", "Togo", "Tunisia", "Uganda",
        "Western Sahara", "Zambia", "Zimbabwe"
    };
    /** The countries of America, after the neutral "Unknown". */
    String[] AMERICA_COUNTRIES = {
        "Unknown", "Antigua and Barbuda", "Argentina", "Bahamas", "Barbados", "Belize", "Bolivia",
        "Brazil", "Canada", "Chile", "Colombia", "Costa Rica", "Cuba", "Dominica",
        "Dominican Republic", "Ecuador", "El Salvador", "French Guiana", "Greenland", "Grenada",
        "Guatemala", "Guyana", "Haiti", "Honduras", "Jamaica", "Mexico", "Nicaragua", "Panama",
        "Paraguay", "Peru", "Puerto Rico", "Saint Kitts and Nevis", "Saint Lucia",
        "Saint Vincent and the Grenadines", "Suriname", "Trinidad and Tobago", "United States",
        "Uruguay", "Venezuela"
    };
    /** The countries of Antarctica, after the neutral "Unknown". */
    String[] ANTARCTICA_COUNTRIES = {
        "Unknown", "Antarctica"
    };
    /** The countries of Australia, after the neutral "Unknown". */
    String[] AUSTRALIA_COUNTRIES = {
        "Unknown", "Australia"
    };
    /** The countries of Asia, after the neutral "Unknown". */
    String[] ASIA_COUNTRIES = {
        "Unknown", "Afghanistan", "Armenia", "Azerbaijan", "Bahrain", "Bangladesh", "Bhutan",
        "Brunei", "Cambodia", "China", "East Timor", "Georgia", "India", "Indonesia", "Iran",
        "Iraq", "Israel", "Japan", "Jordan", "Kazakhstan", "Korea (North)", "Korea (South)",
        "Kuwait", "Kyrgyzstan", "Laos", "Lebanon", "Malaysia", "Maldives", "Mongolia", "Myanmar",
        "Nepal", "Oman", "Pakistan", "Palestine", "Philippines", "Qatar", "Saudi Arabia",
        "Singapore", "Sri Lanka", "Syria", "Taiwan", "Tajikistan", "Thailand", "Turkey",
        "Turkmenistan", "United Arab Emirates", "Uzbekistan", "Vietnam", "Yemen"
    };
    /** The countries of Europe, after the neutral "Unknown". */
    String[] EUROPE_COUNTRIES = {
        "Unknown", "Albania", "Andorra", "Austria", "Belarus", "Belgium", "Bosnia and Herzegovina",
        "Bulgaria", "Croatia", "Cyprus", "Czech Republic", "Denmark", "Estonia", "Faroe Islands",
        "Finland", "France", "Germany", "Greece", "Hungary", "Iceland", "Ireland", "Italy",
        "Kosovo", "Latvia", "Liechtenstein", "Lithuania", "Luxembourg", "Malta", "Moldova",
        "Monaco", "Montenegro", "Netherlands", "North Macedonia", "Norway", "Poland", "Portugal",
        "Romania", "Russia", "San Marino", "Serbia", "Slovakia", "Slovenia", "Spain", "Sweden",
        "Switzerland", "Ukraine", "United Kingdom", "Vatican City"
    };
    /** The countries of Oceania, after the neutral "Unknown". */
    String[] OCEANIA_COUNTRIES = {
        "Unknown", "Cook Islands", "Fiji", "French Polynesia", "Guam", "Kiribati",
        "Marshall Islands", "Micronesia", "Nauru", "New Caledonia", "New Zealand", "Niue",
        "Northern Mariana Islands", "Palau", "Papua New Guinea", "Samoa", "Solomon Islands",
        "Tonga", "Tuvalu", "Vanuatu"
    };
    /** Sex of an informant. */
    String[] SEXES = {
        "Unknown", "Male", "Female"
    };
    /** Genres of a session's content. */
    String[] CONTENT_GENRE = {
        "Unknown", "Conversation", "Interview", "Narrative", "Elicitation", "Song", "Poetry",
        "Ritual", "Oratory", "Procedural"
    };
    /** Kinds of media file; MediaFileNodeDialog sets the start and end formats from Audio, Video and Image. */
    String[] MEDIA_FILE_TYPE = {
        "Unknown", "Audio", "Video", "Image"
    };
    /** Formats of media files. */
    String[] MEDIA_FILE_FORMAT = {
        "Unknown", "WAV", "AIFF", "MP3", "MPEG-1", "MPEG-2", "MPEG-4", "AVI", "QuickTime", "JPEG",
        "TIFF", "PNG"
    };
    /** Media carriers; MediaCarrierNodeDialog sets the position formats from these. */
    String[] MEDIA_CARRIER_FORMAT = {
        "Unknown", "DAT", "MD", "CD", "DVD", "Reel", "CC", "CD-ROM", "DVD-ROM"
    };
    /** Kinds of transcription. */
    String[] TRANSCRIPTION_FILE_TYPE = {
        "Unknown", "Orthographic", "Phonetic", "Phonemic", "Translation"
    };
    /** Formats of transcription files. */
    String[] TRANSCRIPTION_FILE_FORMAT = {
        "Unknown", "Plain text", "XML", "Shoebox", "Transcriber", "CHAT", "Word"
    };
    /** Kinds of annotation. */
    String[] ANNOTATION_FILE_TYPE = {
        "Unknown", "Morphological", "Syntactic", "Prosodic", "Discourse", "Gesture"
    };
    /** Formats of annotation files. */
    String[] ANNOTATION_FILE_FORMAT = {
        "Unknown", "XML", "Shoebox", "ELAN", "Praat TextGrid", "Plain text"
    };
    /** Formats of information files. */
    String[] INFO_FILE_FORMAT = {
        "Unknown", "Plain text", "HTML", "PDF", "XML", "RTF", "Word"
    };
}
