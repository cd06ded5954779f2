/*
 * Provides a fixed table of language names paired with short language codes, with lookups by
 * either field. The table lives in the static tags list, which the rLanguage constructor builds;
 * getTags creates that instance once, lazily, and both lookups go through getTags, so the table
 * exists before any scan. Lookups scan the list in insertion order and return the first exact
 * match or null.
 */
package com.ixratix;

import java.util.ArrayList;
import java.util.List;

public class rLanguage {
    /**
     * Only checked for null by getTags; it marks that the table has been built.
     */
    static rLanguage raaflang;
    /**
     * Static, so every constructor call replaces it with a freshly built list that all later
     * lookups see.
     */
    static List<tag> tags;
    /**
     * The first call creates the instance whose constructor fills tags.
     */
    public static List<tag> getTags(){
        if (raaflang==null) raaflang=new rLanguage();
        return tags;
    }
    
    public static tag getTagById(String id){
        // Matching uses equals, so it is case-sensitive: getTagById("zh-Hans") returns the Chinese
        // (Simplified) entry, while "ZH-HANS" or "EN" returns null. A null id matches nothing and
        // returns null rather than throwing.
        for (tag ta:getTags()){
            if (ta.getId().equals(id)){
                return ta;
            }
        }
        return null;
    }
    
    public static tag getTagByName(String name){
        // Names must match the stored text exactly, parentheses and spaces included: "English"
        // finds id "en", while "Bengali" alone returns null because the entry is "Bengali
        // (Bangla)".
        for (tag ta:getTags()){
            if (ta.getName().equals(name)){
                return ta;
            }
        }
        return null;
    }
    
    /**
     * An inner, non-static class, so each instance is tied to an rLanguage; code outside the class
     * needs an instance to create one, in the form instance.new tag(name, id).
     */
    public class tag{
        public tag(String name, String id){
            this.name=name;
            this.id=id;
        }
        private String name;
        private String id;
        /**
         * @return the name
         */
        public String getName() {
            return name;
        }
        /**
         * @param name the name to set
         */
        public void setName(String name) {
            // Setters change the shared table entry, so a renamed or re-coded tag is what every
            // later lookup sees.
            this.name = name;
        }
        /**
         * @return the id
         */
        public String getId() {
            return id;
        }
        /**
         * @param id the id to set
         */
        public void setId(String id) {
            this.id = id;
        }
        
    }
    
    /**
     * Builds the 147 entries in the order shown, and that order is the scan order of both lookups.
     */
    public rLanguage(){
        tags = new ArrayList<tag>();
        // All ids are two letters except zh-Hans and zh-Hant, which add a script suffix after a
        // hyphen.
        tags.add(new tag("Abkhazian","ab"));
tags.add(new tag("Afar","aa"));
tags.add(new tag("Afrikaans","af"));
tags.add(new tag("Albanian","sq"));
tags.add(new tag("Amharic","am"));
tags.add(new tag("Arabic","ar"));
tags.add(new tag("Aragonese","an"));
tags.add(new tag("Armenian","hy"));
tags.add(new tag("Assamese","as"));
tags.add(new tag("Aymara","ay"));
tags.add(new tag("Azerbaijani","az"));
tags.add(new tag("Bashkir","ba"));
tags.add(new tag("Basque","eu"));
tags.add(new tag("Bengali (Bangla)","bn"));
tags.add(new tag("Bhutani","dz"));
tags.add(new tag("Bihari","bh"));
tags.add(new tag("Bislama","bi"));
tags.add(new tag("Breton","br"));
tags.add(new tag("Bulgarian","bg"));
tags.add(new tag("Burmese","my"));
tags.add(new tag("Byelorussian (Belarusian)","be"));
tags.add(new tag("Cambodian","km"));
tags.add(new tag("Catalan","ca"));
// Plain zh sits beside the script forms, so a lookup of "zh" finds this entry only and never
// reaches zh-Hans or zh-Hant.
tags.add(new tag("Chinese","zh"));
tags.add(new tag("Chinese (Simplified)","zh-Hans"));
tags.add(new tag("Chinese (Traditional)","zh-Hant"));
tags.add(new tag("Corsican","co"));
tags.add(new tag("Croatian","hr"));
tags.add(new tag("Czech","cs"));
tags.add(new tag("Danish","da"));
tags.add(new tag("Dutch","nl"));
tags.add(new tag("English","en"));
tags.add(new tag("Esperanto","eo"));
tags.add(new tag("Estonian","et"));
tags.add(new tag("Faeroese","fo"));
tags.add(new tag("Farsi","fa"));
tags.add(new tag("Fiji","fj"));
tags.add(new tag("Finnish","fi"));
tags.add(new tag("French","fr"));
tags.add(new tag("Frisian","fy"));
tags.add(new tag("Galician","gl"));
tags.add(new tag("Gaelic (Scottish)","gd"));
tags.add(new tag("Gaelic (Manx)","gv"));
tags.add(new tag("Georgian","ka"));
tags.add(new tag("German","de"));
tags.add(new tag("Greek","el"));
tags.add(new tag("Greenlandic","kl"));
tags.add(new tag("Guarani","gn"));
tags.add(new tag("Gujarati","gu"));
tags.add(new tag("Haitian Creole","ht"));
tags.add(new tag("Hausa","ha"));
tags.add(new tag("Hebrew","he"));
tags.add(new tag("Hindi","hi"));
tags.add(new tag("Hungarian","hu"));
tags.add(new tag("Icelandic","is"));
tags.add(new tag("Ido","io"));
tags.add(new tag("Indonesian","id"));
tags.add(new tag("Interlingua","ia"));
tags.add(new tag("Interlingue","ie"));
tags.add(new tag("Inuktitut","iu"));
tags.add(new tag("Inupiak","ik"));
tags.add(new tag("Irish","ga"));
tags.add(new tag("Italian","it"));
tags.add(new tag("Japanese","ja"));
tags.add(new tag("Javanese","jv"));
tags.add(new tag("Kannada","kn"));
tags.add(new tag("Kashmiri","ks"));
tags.add(new tag("Kazakh","kk"));
tags.add(new tag("Kinyarwanda (Ruanda)","rw"));
tags.add(new tag("Kirghiz","ky"));
tags.add(new tag("Kirundi (Rundi)","rn"));
tags.add(new tag("Korean","ko"));
tags.add(new tag("Kurdish","ku"));
tags.add(new tag("Laothian","lo"));
tags.add(new tag("Latin","la"));
tags.add(new tag("Latvian (Lettish)","lv"));
tags.add(new tag("Limburgish ( Limburger)","li"));
tags.add(new tag("Lingala","ln"));
tags.add(new tag("Lithuanian","lt"));
tags.add(new tag("Macedonian","mk"));
tags.add(new tag("Malagasy","mg"));
tags.add(new tag("Malay","ms"));
tags.add(new tag("Malayalam","ml"));
tags.add(new tag("Maltese","mt"));
tags.add(new tag("Maori","mi"));
tags.add(new tag("Marathi","mr"));
tags.add(new tag("Moldavian","mo"));
tags.add(new tag("Mongolian","mn"));
tags.add(new tag("Nauru","na"));
tags.add(new tag("Nepali","ne"));
tags.add(new tag("Norwegian","no"));
tags.add(new tag("Occitan","oc"));
tags.add(new tag("Oriya","or"));
tags.add(new tag("Oromo (Afaan Oromo)","om"));
tags.add(new tag("Pashto (Pushto)","ps"));
tags.add(new tag("Polish","pl"));
tags.add(new tag("Portuguese","pt"));
tags.add(new tag("Punjabi","pa"));
tags.add(new tag("Quechua","qu"));
tags.add(new tag("Rhaeto-Romance","rm"));
tags.add(new tag("Romanian","ro"));
tags.add(new tag("Russian","ru"));
tags.add(new tag("Samoan","sm"));
tags.add(new tag("Sangro","sg"));
tags.add(new tag("Sanskrit","sa"));
tags.add(new tag("Serbian","sr"));
tags.add(new tag("Serbo-Croatian","sh"));
tags.add(new tag("Sesotho","st"));
tags.add(new tag("Setswana","tn"));
tags.add(new tag("Shona","sn"));
tags.add(new tag("Sichuan Yi","ii"));
tags.add(new tag("Sindhi","sd"));
tags.add(new tag("Sinhalese","si"));
tags.add(new tag("Siswati","ss"));
tags.add(new tag("Slovak","sk"));
tags.add(new tag("Slovenian","sl"));
tags.add(new tag("Somali","so"));
tags.add(new tag("Spanish","es"));
tags.add(new tag("Sundanese","su"));
tags.add(new tag("Swahili (Kiswahili)","sw"));
tags.add(new tag("Swedish","sv"));
tags.add(new tag("Tagalog","tl"));
tags.add(new tag("Tajik","tg"));
tags.add(new tag("Tamil","ta"));
tags.add(new tag("Tatar","tt"));
tags.add(new tag("Telugu","te"));
tags.add(new tag("Thai","th"));
tags.add(new tag("Tibetan","bo"));
tags.add(new tag("Tigrinya","ti"));
tags.add(new tag("Tonga","to"));
tags.add(new tag("Tsonga","ts"));
tags.add(new tag("Turkish","tr"));
tags.add(new tag("Turkmen","tk"));
tags.add(new tag("Twi","tw"));
tags.add(new tag("Uighur","ug"));
tags.add(new tag("Ukrainian","uk"));
tags.add(new tag("Urdu","ur"));
tags.add(new tag("Uzbek","uz"));
tags.add(new tag("Vietnamese","vi"));
// getTagByName needs this name exactly as stored, accented letter included.
tags.add(new tag("Volap\u00fck","vo"));
tags.add(new tag("Wallon","wa"));
tags.add(new tag("Welsh","cy"));
tags.add(new tag("Wolof","wo"));
tags.add(new tag("Xhosa","xh"));
tags.add(new tag("Yiddish","yi"));
tags.add(new tag("Yoruba","yo"));
// The last entry, so a lookup that finds nothing walks all 147 entries before returning null.
tags.add(new tag("Zulu","zu"));
    }
}
