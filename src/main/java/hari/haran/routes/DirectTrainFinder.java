/*
 * Looks up train and bus information from three database helpers and turns the rows into result
 * objects and HTML: RouteDatabase supplies bus routes and timings, TrainDatabase supplies train
 * lines and timetables, and GeoPointDatabase supplies stop coordinates. Bus lookups read a route
 * row whose columns from index 10 onward hold stage names. Train lookups start from
 * getTransferRoutes between two station codes; findRoutes falls back to findInterchanges when no
 * direct route exists, and that method pairs two legs through findConnections and
 * findDirectTrains. The schedule builders render either a line's stages or one train's per-station
 * times, and they choose the query by numeric id ranges. Many results also land in public static
 * arrays and strings (stages, stagesT, stationsT, stageNames, entryValues, the label and HTML
 * fields), which every instance shares and each call overwrites, so callers must read them right
 * after the call that fills them.
 */
package hari.haran.routes;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import hari.haran.Classes.Announcement;
import hari.haran.Classes.Category;
import hari.haran.Classes.KeyValue;
import hari.haran.Classes.Station;
import hari.haran.Classes.Stop;
import hari.haran.Classes.Trip;
import hari.haran.Classes.TripPair;
import hari.haran.Utils.GeoPointDatabase;
import hari.haran.Utils.GlobalVariables;
import hari.haran.Utils.RouteDatabase;
import hari.haran.Utils.TrainDatabase;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

// Shared lookup state, plus the known bus route numbers stored as code / display-name pairs.
public class DirectTrainFinder {

    public static String queryText;
    public static String resultText;
    public static String statusText;
    public static String[] trainCodes = new String[50];
    public static String[] trainNames = new String[50];
    public static int maxResults = 10;
    public static int resultCount = 0;
    public static String selectedCode = null;
    public static String selectedName = null;

    /**
     * Stored as a flat list of pairs: an even index holds the lookup code and the next odd index
     * its display text, so pair n is busRouteNames[2*n] and busRouteNames[2*n+1], and the length
     * must stay even. Codes are not unique. For example "m1" appears once with "M1" and again with
     * "M1 Dlx", so a search that stops at the first matching code always returns the earlier pair.
     */
    static final String[] busRouteNames = {
            "m1", "M1",
            "m11", "M11",
            "m114cu", "M114 Cut",
            "m118", "M118",
            "m119", "M119",
            "m119a", "M119A",
            "m119b", "M119B",
            "m11a", "M11A",
            "m12", "M12",
            "m121a", "M121A",
            "m121bh", "M121BH",
            "m121d", "M121D",
            "m127b", "M127B",
            "m129c", "M129C",
            "m12b", "M12B",
            "m12bex", "M12B Ext",
            "m14", "M14",
            "m141c", "M141C",
            "m142", "M142",
            "m142b", "M142B",
            "m147a", "M147A",
            "m147b", "M147B",
            "m147c", "M147C",
            "m147ce", "M147CE",
            "m147s", "M147S",
            "m15", "M15",
            "m150", "M150",
            "m152n", "M152N",
            "m154b", "M154B",
            "m157", "M157",
            "m159a", "M159A",
            "m159b", "M159B",
            "m159d", "M159D",
            "m159e", "M159E",
            "m15a", "M15A",
            "m15c", "M15C",
            "m15d", "M15D",
            "m15fcu", "M15F Cut",
            "m15lcu", "M15L Cut",
            "m164", "M164",
            "m170b", "M170B",
            "m170c", "M170C",
            "m170t", "M170T",
            "m17a", "M17A",
            "m18", "M18",
            "m188c", "M188C",
            "m18c", "M18C",
            "m18g", "M18G",
            "m18m", "M18M",
            "m18n", "M18N",
            "m18s", "M18S",
            "m18t", "M18T",
            "m19", "M19",
            "m19a", "M19A",
            "m19b", "M19B",
            "m1a", "M1A",
            "m20", "M20",
            "m20a", "M20A",
            "m20b", "M20B",
            "m20c", "M20C",
            "m20e", "M20E",
            "m20h", "M20H",
            "m20k", "M20K",
            "m20p", "M20P",
            "m21", "M21",
            "m21c", "M21C",
            "m21g", "M21G",
            "m248", "M248",
            "m248a", "M248A",
            "m248ex", "M248 Ext",
            "m253", "M253",
            "m27", "M27",
            "m270", "M270",
            "m27e", "M27E",
            "m27h", "M27H",
            "m27lex", "M27L Ext",
            "m27n", "M27N",
            "m27v", "M27V",
            "m28", "M28",
            "m29aex", "M29A Ext(KMRN NGR.)",
            "m29axt", "M29A Ext(PRYR NGR.)",
            "m29b", "M29B",
            "m29cex", "M29C Ext(PRYR NGR.)",
            "m29cxt", "M29C Ext(SRNVSA NGR.)",
            "m29ext", "M29 Ext",
            "m2a", "M2A",
            "m37b", "M37B",
            "m37ecu", "M37E Cut",
            "m37g", "M37G",
            "m38a", "M38A",
            "m38c", "M38C",
            "m38d", "M38D",
            "m38g", "M38G",
            "m38h", "M38H",
            "m4", "M4",
            "m40", "M40",
            "m40ext", "M40 Ext",
            "m41c", "M41C",
            "m41f", "M41F",
            "m42a", "M42A",
            "m42b", "M42B",
            "m42c", "M42C",
            "m42d", "M42D",
            "m45", "M45",
            "m45aex", "M45A Ext",
            "m45e", "M45E",
            "m45k", "M45K",
            "m46", "M46",
            "m46act", "M46A Cut",
            "m46b", "M46B",
            "m46g", "M46G",
            "m47d", "M47D",
            "m47dex", "M47D Ext",
            "m48", "M48",
            "m48a", "M48A",
            "m48aex", "M48A Ext",
            "m48c", "M48C",
            "m49b", "M49B",
            "m49r", "M49R",
            "m5", "M5",
            "m500", "M500",
            "m50ex", "M50 Ext",
            "m51", "M51",
            "m51b", "M51B",
            "m51c", "M51C",
            "m51d", "M51D",
            "m51g", "M51G",
            "m51p", "M51P",
            "m51v", "M51V",
            "m52", "M52",
            "m52b", "M52B",
            "m52bex", "M52B Ext",
            "m52d", "M52D",
            "m52ext", "M52 Ext",
            "m52g", "M52G",
            "m53e", "M53E",
            "m53s", "M53S",
            "m54", "M54",
            "m54a", "M54A",
            "m54v", "M54V",
            "m55", "M55",
            "m55b", "M55B",
            "m55ext", "M55 Ext",
            "m56", "M56",
            "m56e", "M56E",
            "m56g", "M56G",
            "m56k", "M56K",
            "m56m", "M56M",
            "m56v", "M56V",
            "m56w", "M56W",
            "m57", "M57",
            "m57a", "M57A",
            "m57b", "M57B",
            "m57c", "M57C",
            "m57cct", "M57C Cut",
            "m57d", "M57D",
            "m57g", "M57G",
            "m57mn", "M57MN",
            "m58", "M58",
            "m58g", "M58G",
            "m58h", "M58H",
            "m58v", "M58V",
            "m59", "M59",
            "m59a", "M59A",
            "m60", "M60",
            "m61a", "M61A",
            "m61b", "M61B",
            "m61c", "M61C",
            "m61d", "M61D",
            "m61dex", "M61D Ext",
            "m61e", "M61E",
            "m61ecu", "M61E Cut",
            "m61k", "M61K",
            "m62", "M62",
            "m62a", "M62A",
            "m62e", "M62E",
            "m64c", "M64C",
            "m64d", "M64D",
            "m64p", "M64P",
            "m65", "M65",
            "m65b", "M65B",
            "m65ccu", "M65C Cut",
            "m65d", "M65D",
            "m65e", "M65E",
            "m65g", "M65G",
            "m65h", "M65H",
            "m66", "M66",
            "m66a", "M66A",
            "m7", "M7",
            "m70a", "M70A",
            "m70c", "M70C",
            "m70d", "M70D",
            "m70e", "M70E",
            "m70ex", "M70 Ext",
            "m70k", "M70K",
            "m70l", "M70L",
            "m70n", "M70N",
            "m70r", "M70R",
            "m70s", "M70S",
            "m70v", "M70V",
            "m71c", "M71C",
            "m71f", "M71F",
            "m79", "M79",
            "m7hext", "M7H Ext",
            "m7k", "M7K",
            "m88", "M88",
            "m88a", "M88A",
            "m88ext", "M88 Ext",
            "m88r", "M88R",
            "m89", "M89",
            "m89t", "M89T",
            "m9mext", "M9M Ext",
            "md170", "MD170",
            "mh70", "MH70",
            "101", "101",
            "114", "114",
            "118a", "118A",
            "118p", "118P",
            "11h", "11H",
            "120", "120",
            "134", "134",
            "138a", "138A",
            "152b", "152B",
            "153", "153",
            "155a", "155A",
            "159", "159",
            "15bet", "15B Ext",
            "170", "170",
            "170a", "170A",
            "170e", "170E",
            "170h", "170H",
            "170k", "170K",
            "170n", "170N",
            "17d", "17D",
            "17e", "17E",
            "17m", "17M",
            "18d", "18D",
            "19g", "19G",
            "1a", "1A",
            "1b", "1B",
            "1c", "1C",
            "1d", "1D",
            "1g", "1G",
            "1gct", "1G Cut",
            "21g", "21G",
            "21h", "21H",
            "21l", "21L",
            "22a", "22A",
            "23c", "23C",
            "242", "242",
            "254", "254",
            "25g", "25G",
            "27c", "27C",
            "29c", "29C",
            "29l", "29L",
            "29n", "29N",
            "34", "34",
            "35", "35",
            "37d", "37D",
            "37g", "37G",
            "40a", "40A",
            "40aex", "40A Ext",
            "41d", "41D",
            "47d", "47D",
            "49a", "49A",
            "500", "500",
            "500a", "500A",
            "505", "505",
            "505a", "505A",
            "512", "512",
            "514", "514",
            "514ex", "514 Ext",
            "521", "521",
            "522", "522",
            "523", "523",
            "523a", "523A",
            "527", "527",
            "533", "533",
            "54", "54",
            "54ct", "54 Cut",
            "54f", "54F",
            "54l", "54L",
            "54lct", "54L Cut",
            "54v", "54V",
            "551", "551",
            "551a", "551A",
            "555", "555",
            "555m", "555M",
            "555n", "555N",
            "557", "557",
            "558", "558",
            "558a", "558A",
            "558b", "558B",
            "558l", "558L",
            "558m", "558M",
            "562", "562",
            "572", "572",
            "578a", "578A",
            "579", "579",
            "579a", "579A",
            "57f", "57F",
            "580", "580",
            "59", "59",
            "592a", "592A",
            "593", "593",
            "595", "595",
            "595a", "595A",
            "5a", "5A",
            "5e", "5E",
            "60c", "60C",
            "62", "62",
            "70a70", "70A70",
            "70b", "70B",
            "70bex", "70B Ext",
            "70c", "70C",
            "70pex", "70P Ext",
            "70v", "70V",
            "71e", "71E",
            "71v", "71V",
            "7f", "7F",
            "7h", "7H",
            "a18", "A18",
            "a51", "A51",
            "a57", "A57",
            "b18", "B18",
            "b70", "B70",
            "c70", "C70",
            "d51", "D51",
            "d70", "D70",
            "d70ex", "D70 Ext(MDVKM.)",
            "e18", "E18",
            "e51", "E51",
            "g118", "G118",
            "g18", "G18",
            "g21ex", "G21 Ext",
            "g70", "G70",
            "h27", "H27",
            "m70", "M70",
            "pp19e", "PP19E",
            "pp21", "PP21",
            "t21", "T21",
            "t51", "T51",
            "101", "101 Dlx",
            "11", "11 Dlx",
            "114", "114 Dlx",
            "119", "119 Dlx",
            "11a", "11A Dlx",
            "11g", "11G Dlx",
            "11h", "11H Dlx",
            "120", "120 Dlx",
            "12b", "12B Dlx",
            "12g", "12G Dlx",
            "13", "13 Dlx",
            "147c", "147C Dlx",
            "152l", "152L Dlx",
            "153", "153 Dlx",
            "154a", "154A Dlx",
            "159a", "159A Dlx",
            "15b", "15B Dlx",
            "15g", "15G Dlx",
            "166", "166 Dlx",
            "170", "170 Dlx",
            "170a", "170A Dlx",
            "170c", "170C Dlx",
            "170l", "170L Dlx",
            "170p", "170P Dlx",
            "170t", "170T Dlx",
            "17d", "17D Dlx",
            "17e", "17E Dlx",
            "17m", "17M Dlx",
            "19b", "19B Dlx",
            "19g", "19G Dlx",
            "1adlx", "1A Dlx",
            "1b", "1B Dlx",
            "1c", "1C Dlx",
            "1g", "1G Dlx",
            "21g", "21G Dlx",
            "21h", "21H Dlx",
            "21l", "21L Dlx",
            "23cdlx", "23C Dlx",
            "23v", "23V Dlx",
            "242", "242 Dlx",
            "24a", "24A Dlx",
            "24c", "24C Dlx",
            "254", "254 Dlx",
            "25g", "25G Dlx",
            "266", "266 Dlx",
            "27b", "27B Dlx",
            "27bcu", "27B Cut Dlx",
            "27c", "27C Dlx",
            "27d", "27D Dlx",
            "27h", "27H Dlx",
            "27l", "27L Dlx",
            "28", "28 Dlx",
            "28a", "28A Dlx",
            "29a", "29A Dlx",
            "29cdlx", "29C Dlx",
            "32a", "32A Dlx",
            "37d", "37D Dlx",
            "37g", "37G Dlx",
            "38c", "38C Dlx",
            "40a", "40A Dlx",
            "41d", "41D Dlx",
            "45b", "45B Dlx",
            "46", "46 Dlx",
            "46gdlx", "46G Dlx",
            "47dlx", "47 Dlx",
            "47a", "47A Dlx",
            "47d", "47D Dlx",
            "49a", "49A Dlx",
            "500", "500 Dlx",
            "500b", "500B Dlx",
            "501", "501 Dlx",
            "502", "502 Dlx",
            "510", "510 Dlx",
            "515", "515 Dlx",
            "517", "517 Dlx",
            "518", "518 Dlx",
            "518ex", "518 Ext Dlx",
            "519", "519 Dlx",
            "51l", "51L Dlx",
            "521", "521 Dlx",
            "525", "525 Dlx",
            "536", "536 Dlx",
            "538", "538 Dlx",
            "54", "54 Dlx",
            "547", "547 Dlx",
            "549", "549 Dlx",
            "54f", "54F Dlx",
            "553", "553 Dlx",
            "554", "554 Dlx",
            "555", "555 Dlx",
            "557", "557 Dlx",
            "557a", "557A Dlx",
            "558b", "558B Dlx",
            "562a", "562A Dlx",
            "563", "563 Dlx",
            "565", "565 Dlx",
            "565a", "565A Dlx",
            "566", "566 Dlx",
            "566a", "566A Dlx",
            "568", "568 Dlx",
            "56p", "56P Dlx",
            "57", "57 Dlx",
            "570", "570 Dlx",
            "571", "571 Dlx",
            "578", "578 Dlx",
            "579a", "579A Dlx",
            "57f", "57F Dlx",
            "582", "582 Dlx",
            "583", "583 Dlx",
            "583a", "583A Dlx",
            "583b", "583B Dlx",
            "583c", "583C Dlx",
            "587", "587 Dlx",
            "588", "588 Dlx",
            "589", "589 Dlx",
            "591", "591 Dlx",
            "591a", "591A Dlx",
            "591b", "591B Dlx",
            "592", "592 Dlx",
            "596", "596 Dlx",
            "596a", "596A Dlx",
            "597", "597 Dlx",
            "599", "599 Dlx",
            "5a", "5A Dlx",
            "5b", "5B Dlx",
            "5e", "5E Dlx",
            "62", "62 Dlx",
            "6d", "6D Dlx",
            "70a70", "70A70 Dlx",
            "70d", "70D Dlx",
            "71e", "71E Dlx",
            "7b", "7B Dlx",
            "7f", "7F Dlx",
            "7h", "7H Dlx",
            "7m", "7M Dlx",
            "88dlx", "88 Dlx",
            "88kdlx", "88K Dlx",
            "a1", "A1 Dlx",
            "a18", "A18 Dlx",
            "a47", "A47 Dlx",
            "a51dlx", "A51 Dlx",
            "a70", "A70 Dlx",
            "b18", "B18 Dlx",
            "b51", "B51 Dlx",
            "b51ex", "B51 Ext Dlx",
            "c51", "C51 Dlx",
            "c70", "C70 Dlx",
            "d18", "D18 Dlx",
            "d70", "D70 Dlx",
            "d70ext", "D70 Ext Dlx(PTBRM.)",
            "e18", "E18 Dlx",
            "g18", "G18 Dlx",
            "g21", "G21 Dlx",
            "g70", "G70 Dlx",
            "h70", "H70 Dlx",
            "m1", "M1 Dlx",
            "m15ex", "M15 Ext Dlx",
            "m17mc", "M17MC Dlx",
            "m18c", "M18C Dlx",
            "m18m", "M18M Dlx",
            "m49dlx", "M49 Dlx",
            "m7", "M7 Dlx",
            "m70dlx", "M70 Dlx",
            "m88", "M88 Dlx",
            "p56d", "P56D Dlx",
            "pp19", "PP19 Dlx",
            "pp19e", "PP19E Dlx",
            "pp21", "PP21 Dlx",
            "pp49", "PP49 Dlx",
            "pp66", "PP66 Dlx",
            "t151", "T151 Dlx",
            "t51", "T51 Dlx",
            "v51", "V51 Dlx",
            "10a", "10A",
            "11", "11",
            "12", "12",
            "116l", "116L",
            "11a", "11A",
            "11g", "11G",
            "12", "12",
            "121c", "121C",
            "121g", "121G",
            "12b", "12B",
            "12bet", "12B Ext(KOYAM.)",
            "12bex", "12B Ext(AYY.)",
            "12g", "12G",
            "13", "13",
            "134a", "134A",
            "138", "138",
            "15", "15",
            "154", "154",
            "157", "157",
            "159c", "159C",
            "159e", "159E",
            "15b", "15B",
            "15bet", "15B Ext(TVTRYR.)",
            "15bexn", "15B Ext(TOLL.)",
            "15bext", "15B Ext(ENN.)",
            "15f", "15F",
            "15g", "15G",
            "17", "17",
            "17b", "17B",
            "17bct", "17B Cut",
            "17g", "17G",
            "17k", "17K",
            "17mcu", "17M Cut",
            "17mex", "17M Ext",
            "18", "18",
            "18a", "18A",
            "18b", "18B",
            "18e", "18E",
            "18h", "18H",
            "18k", "18K",
            "18l", "18L",
            "18p", "18P",
            "19d", "19D",
            "19h", "19H",
            "19k", "19K",
            "19p", "19P",
            "19v", "19V",
            "20m", "20M",
            "21", "21",
            "21d", "21D",
            "21e", "21E",
            "21k", "21K",
            "22", "22",
            "23a", "23A",
            "23m", "23M",
            "27b", "27B",
            "27bcu", "27B Cut",
            "27d", "27D",
            "27r", "27R",
            "28", "28",
            "28a", "28A",
            "28b", "28B",
            "28c", "28C",
            "29a", "29A",
            "29cext", "29C Ext",
            "29e", "29E",
            "29k", "29K",
            "32b", "32B",
            "33", "33",
            "33a", "33A",
            "37c", "37C",
            "37e", "37E",
            "3a", "3A",
            "41g", "41G",
            "42", "42",
            "44", "44",
            "44a", "44A",
            "44c", "44C",
            "44d", "44D",
            "44l", "44L",
            "45b", "45B",
            "47", "47",
            "47a", "47A",
            "48b", "48B",
            "49ext", "49 Ext",
            "50", "50",
            "51a", "51A",
            "51e", "51E",
            "51h", "51H",
            "51k", "51K",
            "51m", "51M",
            "51n", "51N",
            "51s", "51S",
            "51t", "51T",
            "51tcu", "51T Cut",
            "52", "52",
            "52b", "52B",
            "52c", "52C",
            "52h", "52H",
            "52k", "52K",
            "53", "53",
            "53e", "53E",
            "53g", "53G",
            "53k", "53K",
            "53p", "53P",
            "54c", "54C",
            "54m", "54M",
            "54p", "54P",
            "55a", "55A",
            "55c", "55C",
            "55d", "55D",
            "55g", "55G",
            "56c", "56C",
            "56cxt", "56C Ext",
            "56n", "56N",
            "57", "57",
            "5c", "5C",
            "5k", "5K",
            "5t", "5T",
            "60d", "60D",
            "60h", "60H",
            "62d", "62D",
            "66", "66",
            "7b", "7B",
            "7g", "7G",
            "7s", "7S",
            "80", "80",
            "88", "88",
            "88c", "88C",
            "88d", "88D",
            "88m", "88M",
            "8a", "8A",
            "8b", "8B",
            "c56c", "C56C",
            "f70", "F70",
            "g17", "G17",
            "k18", "K18",
            "m49", "M49",
            "m9m", "M9M",
            "15b", "15B AC",
            "17d", "17D AC",
            "17m", "17M AC",
            "19bac", "19B AC",
            "1b", "1B AC",
            "219a", "219A AC",
            "21g", "21G AC",
            "21h", "21H AC",
            "29c", "29C AC",
            "500", "500 AC",
            "500c", "500C AC",
            "568c", "568C AC",
            "570", "570 AC",
            "599", "599 AC",
            "a1", "A1 AC",
            "a51", "A51 AC",
            "d70", "D70 AC",
            "e18", "E18 AC",
            "1", "1",
            "159aex", "159A Ext",
            "159an", "159AN",
            "15bexn", "15B Ext",
            "46", "46",
            "46g", "46G",
            "70", "70",
            "m54h", "M54H",
            "m71e", "M71E",
            "12c", "12C",
            "151", "151",
            "15l", "15L",
            "170ce", "170CE",
            "19b", "19B",
            "19e", "19E",
            "21lex", "21L Ext",
            "24a", "24A",
            "24c", "24C",
            "254", "254",
            "27l", "27L",
            "29ne", "29NE",
            "32", "32",
            "32a", "32A",
            "37cut", "37 Cut",
            "41dex", "41D Ext",
            "44b", "44B",
            "51d", "51D",
            "51f", "51F",
            "52l", "52L",
            "52p", "52P",
            "54b", "54B",
            "54fex", "54F Ext",
            "54k", "54K",
            "54t", "54T",
            "54tcu", "54T Cut",
            "56p", "56P",
            "5b", "5B",
            "5g", "5G",
            "60e", "60E",
            "60g", "60G",
            "65a", "65A",
            "6a", "6A",
            "6d", "6D",
            "6e", "6E",
            "70g", "70G",
            "70k", "70K",
            "71d", "71D",
            "71h", "71H",
            "7e", "7E",
            "7m", "7M",
            "88ccu", "88C Cut",
            "88cet", "88C Ext(NDMBKM.)",
            "88cex", "88C Ext(HIGH CRT)",
            "88k", "88K",
            "a45b", "A45B",
            "a47", "A47",
            "a70", "A70",
            "b29n", "B29N",
            "b51", "B51",
            "c51", "C51",
            "d41", "D41",
            "g54", "G54",
            "h21", "H21",
            "h51ex", "H51 Ext",
            "pp19", "PP19",
            "pp51", "PP51",
            "t1", "T1"
    };

// Loads a route's stages and its bus timetables from the route database into a Station record.
	public static String freq;
	/**
	 * Set by both bus route loaders to " Trip Time - " followed by the route's duration and "
	 * mts.", e.g. " Trip Time - 45 mts." for a duration of 45. Both loaders null it before
	 * reading, so it stays null when the header read fails.
	 */
	public static String dest;
	public static String summary;
	/**
	 * Holds the current route's stage names, packed from slot 0 in column order. Both bus route
	 * loaders clear all 50 slots first and null the tail afterwards.
	 */
	public static String[] stages = new String[50];
	/**
	 * Index of the first stage column in a bus route row. The header reads use max_rows-4,
	 * max_rows-3 and max_rows-2, which are columns 6, 7 and 8, so changing this value moves those
	 * reads too.
	 */
	public static int max_rows = 10;
	public static int min_route_length = 0;
	/**
	 * The last normalized route id; it is the text shown in the not-found message when the stage
	 * scan fails.
	 */
	private String routeid;
	/**
	 * Used to fetch each database helper through getInstance, and cast to GlobalVariables by the
	 * bus route loaders to reach the shared stop list. A Context of any other type makes that cast
	 * throw ClassCastException.
	 */
	private Context context;

	/**
	 * Only stores the context; no database is touched until a lookup method runs.
	 */
	public DirectTrainFinder(Context context) {
		this.context = context;
	}

	/**
	 * Builds a Station for one bus route in three stages. Header numbers and names come from the
	 * first row of getRouteByNumber, matched stops come from the stage columns, and then five
	 * timing sections follow, each rendered as HTML into its own Station field (notes, remarks,
	 * status, info, delay). Every section has its own try, so a failure in one leaves that field
	 * unset while the rest still run.
	 */
	public Station loadRoute(String routeid) {
		RouteDatabase adapter = RouteDatabase.getInstance(context);
		 
		// Normalizes before any query, so " m12b " and "M12B" read the same row. The timing
		// queries below use this reassigned local, not the caller's text.
		routeid = routeid.toUpperCase().trim();
		this.routeid = routeid;
		// The name is set to the normalized id at once, so even a route with no row returns a
		// Station carrying that id.
		Station routeInfo = new Station();
		routeInfo.setName(routeid);
		
		String[] routeHtml = new String[2];

		// Every slot is cleared here, so a shorter route keeps none of the previous route's stages.
		for (int i = 0; i < 50; i++)
			this.stages[i] = null;
		// Reset so that a route whose header cannot be read leaves both labels null. They are
		// static, so without this reset the previous route's text would survive.
		this.freq = null;
		this.dest = null;
		routeHtml[0] = "<html><body><table><tr><td></td></tr><tr><td></tr></td>";

		try {
			// Row layout used below: columns 0 to 5 are integer counts, columns 6 to 8 are header
			// text, origin and destn are found by name, and every column from max_rows (10) onward
			// is a stage name.
			Cursor cursor = adapter.getRouteByNumber(routeid);
			cursor.getColumnIndex("route_no_id");
			// Only the first row is read anywhere in this method, so if several rows share the
			// route number the rest are ignored.
			cursor.moveToFirst();
			int col;
			
			if (cursor != null) {
				// A failure here leaves the remaining header fields unset, and freq and dest stay
				// null; the stage scan below still runs. For example, a route with no rows makes
				// the first getString throw after moveToFirst returns false.
				try {
					// Origin and destination are located by column name rather than by position,
					// unlike the numeric reads that follow.
					routeInfo.setShortName(cursor.getString(cursor
							.getColumnIndex("origin")));
					routeInfo.setLongName(cursor.getString(cursor
							.getColumnIndex("destn")));
					routeHtml[0] = routeHtml[0] + "<center><b>"
							+ cursor.getString(max_rows - 4).toUpperCase()
							+ "</b> </center>";
					routeHtml[0] = routeHtml[0] + "<center><b>"
							+ cursor.getString(max_rows - 3).toUpperCase()
							+ "</b> <i>to</i> <b>"
							+ cursor.getString(max_rows - 2).toUpperCase()
							+ "</b><table>";
					// Column 0 is read as the trip duration in minutes, column 1 as the distance,
					// and columns 2 to 5 as bus counts per service type.
					int duration = cursor.getInt(0);
					int distance = cursor.getInt(1);
					int acvolvo = cursor.getInt(2);
					int express = cursor.getInt(3);
					int deluxe = cursor.getInt(4);
					int ordinary = cursor.getInt(5);
					int buses=acvolvo+express+deluxe+ordinary;
					int frequency=0;
					// Guards the division, so with no buses the frequency stays 0. Otherwise it is
					// twice the duration over the bus count in integer division: duration 60 with
					// 8 buses gives 120/8 = 15, and with 7 buses gives 120/7 = 17.
					if (buses!=0){		
						 frequency=(duration*2)/(buses);
					}
					
					// The Station setters carry other meanings here: dayOffset holds the duration,
					// duration the AC count, departure the express count, arrival the deluxe
					// count, halts the ordinary count and order the frequency. Any reader of this
					// Station must use that mapping.
					routeInfo.setDayOffset(duration);
					routeInfo.setDistance(distance);
					routeInfo.setDuration(acvolvo);
					routeInfo.setDeparture(express);
					routeInfo.setArrival(deluxe);
					routeInfo.setHalts(ordinary);
					routeInfo.setOrder(frequency);
					routeHtml[0] = routeHtml[0]
							+ "<tr><td><b>Travel Duration: </b></td><td>"
							+ duration + " mts(approx.)</td></tr>";
					routeHtml[0] = routeHtml[0]
							+ "<tr><td><b>AC Volvo: </b></td><td>" + acvolvo
							+ "</td></tr>";
					routeHtml[0] = routeHtml[0]
							+ "<tr><td><b>Express: </b></td><td>" + express
							+ "</td></tr>";
					routeHtml[0] = routeHtml[0] + "<tr><td><b>Deluxe: </b></td><td>"
							+ deluxe + "</td></tr>";
					routeHtml[0] = routeHtml[0]
							+ "<tr><td><b>Ordinary: </b></td><td>" + ordinary
							+ "</td></tr>";
					routeHtml[0] = routeHtml[0]
							+ "<tr><td><b>Frequency: </b></td><td>" + frequency+ " mts(approx.)"
							+ "</td></tr></table><br/><b>Stages</b><br/><br/><table>";
					
					// Bands the frequency into three labels: up to 16, 17 to 30, and above 30. The
					// 0 used when there are no buses falls in the first band; with the numbers
					// above, 15 gets the first label and 17 the second.
					if (frequency<=16)
						this.freq="High Frequency ";
					else if (frequency>16 && frequency<=30)
						this.freq="Medium Frquency ";
					else this.freq="Low Frquency ";
					
					this.dest=" Trip Time - "+duration+" mts.";
					
				} catch (Exception e) {

				}
				// Filled with one Stop per stage text that names a known stop; it replaces the
				// Station's connections only if the scan below finishes.
				ArrayList<Stop> connections = new ArrayList<Stop>();
				// The shared stop list is loaded lazily. If the application object has not built
				// it yet, loadData runs once here and the list is read again.
				ArrayList<Stop> allStops = ((GlobalVariables)context).getAllStops();
				if (allStops==null){
					((GlobalVariables)context).loadData();
					allStops = ((GlobalVariables)context).getAllStops();
				}
				
				// Raw list of stage strings already turned into a Stop, compared with equals.
				ArrayList  matchedStages= new ArrayList();
				// The stage scan starts at column 10, the first stage column.
				col = max_rows;
				try{
					// col walks the route row from column max_rows (10) to the last column, and k
					// counts only non-null stages, so stages[0] holds the first stage. A null
					// column matches no stop and is skipped.
					for (int k = 1; col < cursor.getColumnCount(); col++) {
						String stage = cursor.getString(col);
						Log.v("LOCATION", "STAGE "+stage);
						Iterator<Stop> iter = allStops.iterator();
						while (iter.hasNext()) {
							Stop candidate = iter.next();
							String stopName=candidate.getName().trim();
							if (stage != null && stopName.compareToIgnoreCase(stage)==0){
								Log.v("LOCATION", "LOC "+stopName +" "+stage);
							// matchedStages holds the stage texts already matched, so a stage that matches
							// several stops with the same name yields one Stop, the first in the
							// list. This check is case-sensitive, while the name match is not.
							if (!matchedStages.contains(stage)){
								Log.v("LOCATION", "ADD "+candidate.name +" "+stage+" "+candidate.getCode()+" "+candidate.getCity());
								// A fresh Stop is made from the matched stop's name, code and city
								// with type 'B', so changes to it do not touch the entry in the
								// shared list.
								connections.add(new Stop(candidate.getName(), candidate.getCode(), candidate.getCity(), 'B'));
								matchedStages.add(stage);
							}
							}
						}
					
					// Null columns are not stored, so stages holds the non-null names with no
					// gaps. An empty string is stored but gets no HTML row.
					if (stage!=null){
						this.stages[k - 1] = stage;
						k++;
	
						if (stage.length() != 0) {
							routeHtml[0] = routeHtml[0] + "<tr><td>" + stage.toUpperCase()
									+ "</td></tr>";
						}
					}
					
					}
				// Reached only when the scan finishes. Any exception inside the scan jumps to the
				// catch, and the Station gets no connections from this call.
				routeInfo.setConnections(connections);
				}
				catch (Exception e){
					routeHtml[0] = routeHtml[0]+ "<br/><br/><p><i>Bus Route: " + this.routeid
							+ " is not found</i></p>";
					Log.v("routedebug","busroute takes a null value into the integer array");
				}
			}else{
				// With no cursor the tail clearing below starts at slot 1.
				col = 1;
			}

				// Closes the route cursor on both branches before the stage tail is cleared.
				cursor.close();
			
			// clear the slots from the last column index reached onwards
			for (; col < 50; col++) {
				// col ends at the cursor's column count (or 1 above), and every slot from there to
				// 49 is nulled. Slots written by the scan never reach col, since slot k-1 is at
				// most col-10.
				this.stages[col] = null;
			}
		} catch (SQLException e) {

			// A database error while reading the route leaves the header fields, labels and stages
			// as cleared above, and the timing lookups still run.
			routeHtml[0] = routeHtml[0] + "not found";
		}

		// Bus Timings

		routeHtml[1] = "";
		// Reset after each section, so every Station field receives only its own section's HTML.
		String timingsHtml = "";
		try {
			// Timing rows are read by position: column 2 is the starting stop, column 3 the end
			// stop and column 4 the timing text, which is inserted into the HTML unchanged.
			Cursor timingCursor = adapter.getMsTimings(routeid);
			timingCursor.moveToFirst(); 
			
			if (timingCursor != null){
			
				try {
					// An empty result writes nothing to the Station; the message built in the else
					// branch stays in the local string.
					if (timingCursor.getCount()!=0){
					
					do{
						String from_stop = timingCursor.getString(2);
						String to_stop = timingCursor.getString(3);
						String timings = timingCursor.getString(4);
						timingsHtml = timingsHtml + "<p><b>"
								+ from_stop.toUpperCase()+ "</b> <i>to</i> <b>" + to_stop.toUpperCase()
								+ "</b></p>" + "<p >"+timings+ "</p>";
						
					} while(timingCursor.moveToNext());
					// notes receives every row of this section as one HTML string, one pair of
					// paragraphs per row.
					routeInfo.setNotes(timingsHtml);
					}
					else {
						timingsHtml = timingsHtml + "No Bus Timings Found";
					}
				} catch (Exception e) {
					
				}
			}

			timingCursor.close();
			timingsHtml = "";
			// Night section: the heading is written only when rows exist, and the HTML goes to
			// remarks.
			timingCursor = adapter.getNsTimings(routeid);
			try {
			timingCursor.moveToFirst();
			if (timingCursor != null){
			
				if (timingCursor.getCount()!=0){
				timingsHtml = timingsHtml + "<b>Night Bus Timings</b>";
				do{
					String from_stop = timingCursor.getString(2);
					String to_stop = timingCursor.getString(3);
					String timings = timingCursor.getString(4);
					timingsHtml = timingsHtml + "<p><b>"
							+ from_stop.toUpperCase()+ "</b> <i>to</i> <b>" + to_stop.toUpperCase()
							+ "</b></p>" + "<p >"+timings+ "</p>";
					
				} while(timingCursor.moveToNext());
				routeInfo.setRemarks(timingsHtml);
				}
			}
			} catch (Exception e) {
			}
			timingCursor.close();
			timingsHtml = "";

			// Same row layout; this section's HTML goes to status.
			timingCursor = adapter.getGsTimings(routeid);
			try {
			timingCursor.moveToFirst();
			if (timingCursor != null){
			
				if (timingCursor.getCount()!=0){
				timingsHtml = timingsHtml + "<b>GS Timings</b>";
				do{
					String from_stop = timingCursor.getString(2);
					String to_stop = timingCursor.getString(3);
					String timings = timingCursor.getString(4);
					timingsHtml = timingsHtml + "<p><b>"
							+ from_stop.toUpperCase()+ "</b> <i>to</i> <b>" + to_stop.toUpperCase()
							+ "</b></p>" + "<p >"+timings+ "</p>";
					
				} while(timingCursor.moveToNext());
				routeInfo.setStatus(timingsHtml);
				}
			}
			} catch (Exception e) {
				
			}
			timingCursor.close();
			timingsHtml = "";

			// Same row layout; this section's HTML goes to info.
			timingCursor = adapter.getAcTimings(routeid);
			try {
			timingCursor.moveToFirst();
			if (timingCursor != null){
			
				if (timingCursor.getCount()!=0){
				timingsHtml = timingsHtml + "<b>AC Timings</b>";
				do{
					String from_stop = timingCursor.getString(2);
					String to_stop = timingCursor.getString(3);
					String timings = timingCursor.getString(4);
					timingsHtml = timingsHtml + "<p><b>"
							+ from_stop.toUpperCase()+ "</b> <i>to</i> <b>" + to_stop.toUpperCase()
							+ "</b></p>" + "<p >"+timings+ "</p>";
					
				} while(timingCursor.moveToNext());
				routeInfo.setInfo(timingsHtml); 
				}
			}
			} catch (Exception e) {
				
			}
			timingCursor.close();
			timingsHtml = "";

			// Same row layout; this section's HTML goes to delay.
			timingCursor = adapter.getLsTimings(routeid);
			try {
			timingCursor.moveToFirst(); 
			
			if (timingCursor != null){
			
				if (timingCursor.getCount()!=0){
				timingsHtml = timingsHtml + "<b>Ladies Special Timings</b>";
				do{
					String from_stop = timingCursor.getString(2);
					String to_stop = timingCursor.getString(3);
					String timings = timingCursor.getString(4);
					timingsHtml = timingsHtml + "<p><b>"
							+ from_stop.toUpperCase()+ "</b> <i>to</i> <b>" + to_stop.toUpperCase()
							+ "</b></p>" + "<p >"+timings+ "</p>";
					
					} while(timingCursor.moveToNext());
				routeInfo.setDelay(timingsHtml);
					}
			}
			} catch (Exception e) {
			
			}
			timingCursor.close();

		} catch (SQLException e) {
			// Only SQLException is caught around the timing block; other exceptions from a timing
			// query call leave the method.
			routeHtml[0] = routeHtml[0] + "timings not found" + e.getMessage();
		}

		// Besides this Station, the only outputs are the static stages, freq and dest.
		return routeInfo;

	}
	
	/**
	 * Works like loadRoute but differs in three ways. The stage scan stops at the first null or
	 * empty column. Each connection's code is the stage text instead of the stop's own code. Only
	 * three timing sections are read, and each Station field keeps the timing text of its
	 * section's last row rather than HTML.
	 */
	public Station loadRouteWithStages(String routeid,String stage) {
		RouteDatabase adapter = RouteDatabase.getInstance(context);
		// Normalized exactly as in loadRoute, so case and surrounding spaces do not matter.
		routeid = routeid.toUpperCase().trim();
		this.routeid = routeid;
		
		Station routeInfo = new Station();
		routeInfo.setName(routeid);
		String[] routeHtml = new String[2];

		// Clears all 50 slots first, so a shorter route keeps nothing from an earlier call.
		for (int i = 0; i < 50; i++)
			this.stages[i] = null;
		this.freq = null;
		this.dest = null;
		routeHtml[0] = "<html><body><table><tr><td></td></tr><tr><td></tr></td>";

		try {
			// Same row layout as loadRoute: counts in columns 0 to 5, header text in 6 to 8,
			// stages from column 10.
			Cursor cursor = adapter.getRouteByNumber(routeid);
			cursor.getColumnIndex("route_no_id");
			cursor.moveToFirst();
			int col;
			if (cursor != null) {
				// As in loadRoute, a failure here leaves the remaining header fields and both
				// labels unset, while the stage scan below still runs.
				try {
					routeInfo.setShortName(cursor.getString(cursor
							.getColumnIndex("origin")));
					routeInfo.setLongName(cursor.getString(cursor
							.getColumnIndex("destn")));
					routeHtml[0] = routeHtml[0] + "<center><b>"
							+ cursor.getString(max_rows - 4).toUpperCase()
							+ "</b> </center>";
					routeHtml[0] = routeHtml[0] + "<center><b>"
							+ cursor.getString(max_rows - 3).toUpperCase()
							+ "</b> <i>to</i> <b>"
							+ cursor.getString(max_rows - 2).toUpperCase()
							+ "</b><table>";
					int duration = cursor.getInt(0);
					int distance = cursor.getInt(1);
					int acvolvo = cursor.getInt(2);
					int express = cursor.getInt(3);
					int deluxe = cursor.getInt(4);
					int ordinary = cursor.getInt(5);
					int buses=acvolvo+express+deluxe+ordinary;
					int frequency=0;
					if (buses!=0){		
						 // Same formula as loadRoute, e.g. duration 90 with 12 buses gives 180/12
						 // = 15.
						 frequency=(duration*2)/(buses);
					}
					
					// Same setter reuse as loadRoute: the bus counts go into fields named for
					// times and halts.
					routeInfo.setDayOffset(duration);
					routeInfo.setDistance(distance);
					routeInfo.setDuration(acvolvo);
					routeInfo.setDeparture(express);
					routeInfo.setArrival(deluxe);
					routeInfo.setHalts(ordinary);
					routeInfo.setOrder(frequency);
					routeHtml[0] = routeHtml[0]
							+ "<tr><td><b>Travel Duration: </b></td><td>"
							+ duration + " mts(approx.)</td></tr>";
					routeHtml[0] = routeHtml[0]
							+ "<tr><td><b>AC Volvo: </b></td><td>" + acvolvo
							+ "</td></tr>";
					routeHtml[0] = routeHtml[0]
							+ "<tr><td><b>Express: </b></td><td>" + express
							+ "</td></tr>";
					routeHtml[0] = routeHtml[0] + "<tr><td><b>Deluxe: </b></td><td>"
							+ deluxe + "</td></tr>";
					routeHtml[0] = routeHtml[0]
							+ "<tr><td><b>Ordinary: </b></td><td>" + ordinary
							+ "</td></tr>";
					routeHtml[0] = routeHtml[0]
							+ "<tr><td><b>Frequency: </b></td><td>" + frequency+ " mts(approx.)"
							+ "</td></tr></table><br/><b>Stages</b><br/><br/><table>";
					
					// Same banding as loadRoute: 16 or less, 17 to 30, above 30.
					if (frequency<=16)
						this.freq="High Frequency ";
					else if (frequency>16 && frequency<=30)
						this.freq="Medium Frquency ";
					else this.freq="Low Frquency ";
					
					this.dest=" Trip Time - "+duration+" mts.";
					
				} catch (Exception e) {

				}
				ArrayList<Stop> connections = new ArrayList<Stop>();
				// Loaded lazily from the application object, as in loadRoute.
				ArrayList<Stop> allStops = ((GlobalVariables)context).getAllStops();
				if (allStops==null){
					((GlobalVariables)context).loadData();
					allStops = ((GlobalVariables)context).getAllStops();
				}
				ArrayList  matchedStages = new ArrayList();
				col = max_rows;
				try {
				// Because the loop breaks on the first gap, every completed pass increments both k
				// and col, so slot k-1 always equals col-10; for example, column 13 goes to slot
				// 3.
				for (int k = 1; col < cursor.getColumnCount(); col++) {
					String stageName = cursor.getString(col);
					// The first null column ends the route, so stages after a gap are never read,
					// unlike loadRoute, which skips gaps and keeps scanning.
					if (stageName==null){
						break;
					}
					
					if (stageName.compareToIgnoreCase("")==0){
						break;
					}
					Log.v("LOCATION", "STAGE "+stageName);
					Iterator<Stop> iter = allStops.iterator();
					while (iter.hasNext()) {
						Stop candidate = iter.next();
						String stopName=candidate.getName().trim();
						// Case-insensitive match against trimmed stop names; only the first stop
						// with a given stage text becomes a connection.
						if (stopName.compareToIgnoreCase(stageName)==0){
							Log.v("LOCATION", "LOC "+stopName +" "+stageName);
						
						if (!matchedStages.contains(stageName)){
							Log.v("LOCATION", "ADD "+candidate.name +" "+stageName+" "+candidate.getCity());
							// The stage text itself is passed where loadRoute passes the matched
							// stop's code.
							connections.add(new Stop(candidate.getName(), stageName, candidate.getCity(), 'B'));
							matchedStages.add(stageName);
						}
						}
					}

					if (stageName != null) {
						this.stages[k - 1] = stageName;
						k++;
						if (stageName.length() != 0) {
							routeHtml[0] = routeHtml[0] + "<tr><td>" + stageName.toUpperCase()
									+ "</td></tr>";
						}

					}
				}
				// Reached only if the scan completes without an exception.
				routeInfo.setConnections(connections);
				
				} catch (Exception e) {
					routeHtml[0] = routeHtml[0]+ "<br/><br/><p><i>Bus Route: " + this.routeid
							+ " is not found</i></p>";
					Log.v("routedebug","busroute takes a null value into the integer array");
				}
			} else {
				col = 1;
			}
			// Closed before the tail is cleared; col is the column where the scan stopped.
			cursor.close();
			// clear the slots from the last column index reached onwards
			for (; col < 50; col++) {
				// Stages were written up to slot col-10 at most, and clearing starts at col, so no
				// stored stage is overwritten.
				this.stages[col] = null;
			}
		} catch (SQLException e) {

			// A database error leaves the cleared state and moves on to the timings.
			routeHtml[0] = routeHtml[0] + "not found";
		}

		// Bus Timings

		routeHtml[1] = "";
		String timingsHtml = "";
		try {
			// Same timing row layout as loadRoute: column 2 start stop, 3 end stop, 4 timing text.
			Cursor timingCursor = adapter.getMsTimings(routeid);
			timingCursor.moveToFirst();
			
			if (timingCursor != null){
			
				try {
					if (timingCursor.getCount()!=0){
					do{
						String from_stop = timingCursor.getString(2);
						String to_stop = timingCursor.getString(3);
						String timings = timingCursor.getString(4);
						// This is set per row, so the Station keeps only the last row's timing
						// text. Unlike loadRoute, timingsHtml is not reset between sections.
						routeInfo.setNotes(timings);
						timingsHtml = timingsHtml + "<p><b>"
								+ from_stop.toUpperCase()+ "</b> <i>to</i> <b>" + to_stop.toUpperCase()
								+ "</b></p>" + "<p >"+timings+ "</p>";
						
					} while(timingCursor.moveToNext());
					}
					else {
						// Only the local string receives this text; the Station is not changed.
						timingsHtml = timingsHtml + "No Bus Timings Found";
					}
				} catch (Exception e) {
					
				}
			}

			timingCursor.close();
			// Night rows: remarks ends up holding the last row's timing text.
			timingCursor = adapter.getNsTimings(routeid);
			try {
			timingCursor.moveToFirst();
			if (timingCursor != null){
			
				if (timingCursor.getCount()!=0){
				timingsHtml = timingsHtml + "<b>Night Bus Timings</b>";
				do{
					String from_stop = timingCursor.getString(2);
					String to_stop = timingCursor.getString(3);
					String timings = timingCursor.getString(4);
					routeInfo.setRemarks(timings);
					timingsHtml = timingsHtml + "<p><b>"
							+ from_stop.toUpperCase()+ "</b> <i>to</i> <b>" + to_stop.toUpperCase()
							+ "</b></p>" + "<p >"+timings+ "</p>";
					
					} while(timingCursor.moveToNext());
				}
			}
			} catch (Exception e) {
				
			}
			timingCursor.close();

			// GS rows: status ends up holding the last row's timing text.
			timingCursor = adapter.getGsTimings(routeid);
			try {
			timingCursor.moveToFirst();
			if (timingCursor != null){
			
				if (timingCursor.getCount()!=0){
				timingsHtml = timingsHtml + "<b>GS Timings</b>";
				do{
					String from_stop = timingCursor.getString(2);
					String to_stop = timingCursor.getString(3);
					String timings = timingCursor.getString(4);
					routeInfo.setStatus(timings);
					timingsHtml = timingsHtml + "<p><b>"
							+ from_stop.toUpperCase()+ "</b> <i>to</i> <b>" + to_stop.toUpperCase()
							+ "</b></p>" + "<p >"+timings+ "</p>";
					
				} while(timingCursor.moveToNext());
				}
			}
			} catch (Exception e) {
				
			}
			// No AC or ladies sections are read here, so info and delay are never set by this
			// method.
			timingCursor.close();

		} catch (SQLException e) {
			// As in loadRoute, only SQLException is caught here.
			routeHtml[0] = routeHtml[0] + "timings not found" + e.getMessage();
		}

		// The Station is returned; stages, freq and dest are the static side effects.
		return routeInfo;

	}

	/**
	 * Shared list of station or stop names. buildScheduleHtml fills it in row order for one line,
	 * findRoutes fills it with the stations between origin and destination, and the two bus stop
	 * finders reset it with the stop name in slot 0.
	 */
	public static String[] stageNames=new String[50];
	
	/**
	 * Returns the stage table as HTML. An unknown routeId matches no branch, so the result is
	 * just "<html><body></html></body>" and every stageNames slot is null. The same db must be
	 * open, because every branch queries it before building rows.
	 */
	public String buildScheduleHtml(int routeId,TrainDatabase db){
		Cursor csr;
		String schedule="";
		String serviceSummary="";
		
		// Cleared on every call, including ids that match no branch, so stale names never survive.
		for(int i=0;i<stageNames.length;i++){
			stageNames[i]=null;
		}
        
		schedule="<html><body>"; 
		serviceSummary="<html><body>";
		// Every branch has the same shape: query a level range of one route id in ascending order,
		// emit one table row per stage, and record the stage names. Only the route id, the level
		// range and the header text differ.
		if (routeId == 40700) { 
			// Levels 0 to 38 of route 40700. Stage rows are read by position: column 1 is the
			// station name, 2 the distance in km, 3 the time as HHMM and 4 the stage number.
			csr=db.getStagesInLevelRange(40700,0,38,"ASC");
			csr.moveToFirst();
			schedule=schedule+"<div>"+
					"<center><b>Chennai Beach-Tambaram-Chengalpattu Jn-Thirumalpur</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					"<tr>"+
					"<th>#</th>"+
					"<th>Station</th>"+
					"<th>Kms.</th>"+
					"<th>Hrs.</th>"+
					"</tr>";
			int i=0;
			// The do-while reads the first row before checking. On an empty cursor that read fails
			// inside the try, is logged, and moveToNext ends the loop with no rows.
			do{
				try{ 
				// Splits the HHMM integer: 1405 gives hour 14 and minute 5, formatted as "14:05",
				// and 530 gives "05:30".
				int hhmm=csr.getInt(3);
				int h=hhmm/100;
				int m=hhmm%100;
				int stageNo=csr.getInt(4);
				int distance=csr.getInt(2);
				// i advances only after the name is stored, and a failure earlier in the row skips
				// both steps, so stageNames stays packed in cursor order.
				stageNames[i]=csr.getString(1);i++;
				String hourText=String.format("%02d", h);
				String minuteText=String.format("%02d", m);
				Log.v("testing spinner",csr.getString(1));
				schedule=schedule+"<tr "+" >"+
						"<td>"+stageNo+"</td>"+
						"<td>"+csr.getString(1)+"</td>"+
						"<td>"+distance+"</td>"+
						"<td>"+hourText+":"+minuteText+"</td>"+
						"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			// Closes the table and body for this branch; the method appends its own closing tags
			// at the end.
			schedule=schedule+"</table>"+
							 "</body></html>";
			csr.close();
			serviceSummary=serviceSummary+"<div>"+
					"<center><b>Chennai Beach-Tambaram-Chengalpattu Jn-Thirumalpur</b></center></div>";
			serviceSummary=serviceSummary+"<div><b>Week Days</b></div><table>"+
					  "<tr><td>MSB-TBM</td><td>86 Services</td></tr>"+
					  "<tr><td>First Train 04:20</td><td>Last Train 23:59</td></tr>"+
					  
					  "<tr><td>MSB-CGL</td><td>36 Services</td></tr>"+
					  "<tr><td>First Train 03:55</td><td>Last Train 22:45</td></tr>"+
					  "<tr><td>MSB-TMLP</td><td>6 Services</td></tr>"+
					  "<tr><td>First Train 07:05</td><td>Last Train 20:20</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"<table><tr><td>TBM-MSB</td><td>122 Services</td></tr>"+
					  "<tr><td>First Train 04:00</td><td>Last Train 23:55</td></tr>"+
					  "<tr><td>CGL-MSB</td><td>44 Services</td></tr>"+
					  "<tr><td>First Train 03:55</td><td>Last Train 23:10</td></tr>"+
					  "<tr><td>TMLP-MSB</td><td>6 Services</td></tr>"+
					  "<tr><td>First Train 05:15</td><td>Last Train 07:10</td></tr></table>";
			serviceSummary=serviceSummary+"<div><b>Sundays</b></div><table>"+
					"<tr><td>MSB-TBM</td><td>61 Services</td></tr>"+
					"<tr><td>First Train 04:15</td><td>Last Train 23:59</td></tr>"+
					
					"<tr><td>MSB-CGL</td><td>33 Services</td></tr>"+
					"<tr><td>First Train 03:55</td><td>Last Train 22:50</td></tr>"+
					"<tr><td>MSB-TMLP</td><td>6 Services</td></tr>"+
					"<tr><td>First Train 07:05</td><td>Last Train 20:20</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"<table><tr><td>TBM-MSB</td><td>100 Services</td></tr>"+
					"<tr><td>First Train 04:00</td><td>Last Train 23:55</td></tr>"+
					"<tr><td>CGL-MSB</td><td>39 Services</td></tr>"+
					"<tr><td>First Train 03:55</td><td>Last Train 23:10</td></tr>"+
					"<tr><td>TMLP-MSB</td><td>6 Services</td></tr>"+
					"<tr><td>First Train 05:15</td><td>Last Train 07:10</td></tr></table>";
			serviceSummary=serviceSummary+"</table></body></html>";
		}else if (routeId == 41000) {
			// Levels 0 to 19 of route 41000, with the same columns as the first branch; rows here
			// are centre-aligned.
			csr=db.getStagesInLevelRange(41000,0,19, "ASC");
			csr.moveToFirst();
			schedule=schedule+"<div>"+
							  "<center><b>Chennai Beach-Velachery</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
							  "<tr>"+
							  "<th>#</th>"+
							  "<th>Station</th>"+
							  "<th>Kms.</th>"+
							  "<th>Hrs.</th>"+
							  "</tr>";
			int i=0;
			// A row whose read fails is logged and left out of both the table and stageNames.
			do{
				try{ 
					int hhmm=csr.getInt(3);
					int h=hhmm/100;
					int m=hhmm%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String hourText=String.format("%02d", h);
					String minuteText=String.format("%02d", m);
					schedule=schedule+"<tr align='center'>"+
										  "<td>"+stageNo+"</td>"+
										  "<td>"+csr.getString(1)+"</td>"+
										  "<td>"+distance+"</td>"+
										  "<td>"+hourText+":"+minuteText+"</td>"+
									  "</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			schedule=schedule+"</table>"+
							 "</body></html>";
			csr.close();
			serviceSummary=serviceSummary+"<div>"+
					"<center><b>Chennai Beach-Velachery</b></center></div>";
			serviceSummary=serviceSummary+"<div><b>Week Days</b></div><table>"+
					  "<tr><td>MSB-VLY</td><td>68 Services</td></tr>"+
					  "<tr><td>First Train 04:10</td><td>Last Train 22:00</td></tr>"+
					  
					"</table>";
			serviceSummary=serviceSummary+"<table>"+
					  "<tr><td>VLY-MSB</td><td>68 Services</td></tr>"+
					  "<tr><td>First Train 05:00</td><td>Last Train 22:50</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"<div><b>Sundays</b></div><table>"+
					"<tr><td>MSB-VLY</td><td>48 Services</td></tr>"+
					"<tr><td>First Train 06:00</td><td>Last Train 22:00</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"<table>"+
					"<tr><td>VLY-MSB</td><td>48 Services</td></tr>"+
					"<tr><td>First Train 06:50</td><td>Last Train 22:50</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"</table></body></html>";
		}else if(routeId==42400){
			// Levels 0 to 22 of route 42400. From this branch on, the table is built in its own
			// string and appended to schedule after the loop.
			csr=db.getStagesInLevelRange(42400, 0, 22, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Chennai Central-Gummudidipoondi-Sullurpeta</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
						int hhmm=csr.getInt(3);
						int h=hhmm/100;
						int m=hhmm%100;
						int stageNo=csr.getInt(4);
						int distance=csr.getInt(2);
						// Names go to stageNames in the order the cursor returns them, which is
						// ascending level because "ASC" is passed.
						stageNames[i]=csr.getString(1);i++;
						String hourText=String.format("%02d", h);
						String minuteText=String.format("%02d", m);
						table=table+"<tr align='center'>"+
										"<td>"+stageNo+"</td>"+
										"<td>"+csr.getString(1)+"</td>"+
										"<td>"+distance+"</td>"+
										"<td>"+hourText+":"+minuteText+"</td>"+
									"</tr>";
								  }
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			csr.close();
			// Appended after the loop, so the table follows the html and body tags written before
			// the branches.
			schedule=schedule+table;
			serviceSummary=serviceSummary+"<div>"+
					  "<center><b>Chennai Central-Gummudidipoondi-Sullurpeta</b></center></div>";
			serviceSummary=serviceSummary+"<div><b>All Days</b></div><table>"+
					  "<tr><td>MAS-GPD</td><td>23 Services</td></tr>"+
					  "<tr><td>First Train 00:15</td><td>Last Train 23:15</td></tr>"+
					  
					  "<tr><td>MAS-SPE</td><td>12 Services</td></tr>"+
					  "<tr><td>First Train 04:25</td><td>Last Train 20:35</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"<table><tr><td>GPD-MAS</td><td>35 Services</td></tr>"+
					  "<tr><td>First Train 02:45</td><td>Last Train 22:20</td></tr>"+
					  
					  "<tr><td>SPE-MAS</td><td>11 Services</td></tr>"+
					  "<tr><td>First Train 05:40</td><td>Last Train 21:40</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"</table></body></html>";
		}else if(routeId==42800){
			// Levels 0 to 23 of route 42800.
			csr=db.getStagesInLevelRange(42800, 0, 23, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Chennai Beach-Gummudidipoondi-Sullurpeta</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int hhmm=csr.getInt(3);
					int h=hhmm/100;
					int m=hhmm%100;
					int stageNo=csr.getInt(4);
					// Here the name is stored before the distance is read, so a failing distance
					// read still counts the name in stageNames while its table row is skipped.
					stageNames[i]=csr.getString(1);i++;
					int distance=csr.getInt(2);
					String hourText=String.format("%02d", h);
					String minuteText=String.format("%02d", m);
					table=table+"<tr align='center'>"+
							"<td>"+stageNo+"</td>"+
							"<td>"+csr.getString(1)+"</td>"+
							"<td>"+distance+"</td>"+
							"<td>"+hourText+":"+minuteText+"</td>"+
							"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			schedule=schedule+table;
			csr.close();
			serviceSummary=serviceSummary+"<div>"+
					  "<center><b>Chennai Beach-Gummudidipoondi-Sullurpeta</b></center></div>";
			serviceSummary=serviceSummary+"<div><b>All Days</b></div><table>"+
					  "<tr><td>MSB-GPD</td><td>4 Services</td></tr>"+
					  "<tr><td>First Train 09:35</td><td>Last Train 19:50</td></tr>"+
					  
					  "<tr><td>MSB-SPE</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 14:40</td><td></td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"<table><tr><td>GPD-MSB</td><td>4 Services</td></tr>"+
					  "<tr><td>First Train 08:10</td><td>Last Train 20:15</td></tr>"+
					  "<tr><td>SPE-MSB</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 07:25</td><td></td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"</table></body></html>";
		}else if(routeId==43100){
			// Levels 0 to 17 of route 43100.
			csr=db.getStagesInLevelRange(43100, 0, 17, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Chennai Central-Pattabiram E Depot(Military Siding)</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int hhmm=csr.getInt(3);
					int h=hhmm/100;
					int m=hhmm%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String hourText=String.format("%02d", h);
					String minuteText=String.format("%02d", m);
					table=table+"<tr align='center'>"+
								   "<td>"+stageNo+"</td>"+
								   "<td>"+csr.getString(1)+"</td>"+
								   "<td>"+distance+"</td>"+
								   "<td>"+hourText+":"+minuteText+"</td>"+
								"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
							"</body></html>";
			csr.close();
			schedule=schedule+table;
			serviceSummary=serviceSummary+"<div>"+
					  "<center><b>Chennai Central-Pattabiram E Depot(Military Siding)</b></center></div>";
			serviceSummary=serviceSummary+"<div><b>All Days</b></div><table>"+
					  "<tr><td>MAS-PRES</td><td>13 Services</td></tr>"+
					  "<tr><td>First Train 04:15</td><td>Last Train 22:30</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"<table><tr><td>PRES-MAS</td><td>15 Services</td></tr>"+
					  "<tr><td>First Train 03:20</td><td>Last Train 22:35</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"</table></body></html>";
		}else if(routeId==43500){
			// Levels 0 to 31 of route 43500.
			csr=db.getStagesInLevelRange(43500, 0, 31, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Chennai Central-Avadi-Thiruvallur-Arakkonam-Tiruttani</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int hhmm=csr.getInt(3);
					int h=hhmm/100;
					int m=hhmm%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String hourText=String.format("%02d", h);
					String minuteText=String.format("%02d", m);
					table=table+"<tr align='center'>"+
								   "<td>"+stageNo+"</td>"+
								   "<td>"+csr.getString(1)+"</td>"+
								   "<td>"+distance+"</td>"+
								   "<td>"+hourText+":"+minuteText+"</td>"+
								"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			csr.close();
			schedule=schedule+table;
			serviceSummary=serviceSummary+"<div>"+
					  "<center><b>Chennai Central-Avadi-Thiruvallur-Arakkonam-Tiruttani</b></center></div>";
			serviceSummary=serviceSummary+"<div><b>All Days</b></div><table>"+
					  "<tr><td>MAS-AVD</td><td>16 Services</td></tr>"+
					  "<tr><td>First Train 00:15</td><td>Last Train 23:25</td></tr>"+
					  
					  "<tr><td>MAS-TRL</td><td>29 Services</td></tr>"+
					  "<tr><td>First Train 03:40</td><td>Last Train 23:40</td></tr>"+
					  "<tr><td>MAS-AJJ</td><td>19 Services</td></tr>"+
					  "<tr><td>First Train 05:30</td><td>Last Train 22:45</td></tr>"+
					  "<tr><td>MAS-TRT</td><td>10 Services</td></tr>"+
					  "<tr><td>First Train 04:00</td><td>Last Train 20:15</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"<table><tr><td>AVD-MAS</td><td>90 Services</td></tr>"+
					  "<tr><td>First Train 03:36</td><td>Last Train 23:08</td></tr>"+
					  "<tr><td>TRL-MAS</td><td>62 Services</td></tr>"+
					  "<tr><td>First Train 03:50</td><td>Last Train 22:40</td></tr>"+
					  "<tr><td>AJJ-MAS</td><td>30 Services</td></tr>"+
					  "<tr><td>First Train 03:45</td><td>Last Train 22:05</td></tr>"+
					  "<tr><td>TRT-MAS</td><td>11 Services</td></tr>"+
					  "<tr><td>First Train 05:40</td><td>Last Train 21:40</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"</table></body></html>";
		}else if(routeId==43750){
			// Levels 0 to 18 of route 43750.
			csr=db.getStagesInLevelRange(43750, 0, 18, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Chennai Beach-Pattabiram E Depot(Military Siding)</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int hhmm=csr.getInt(3);
					int h=hhmm/100;
					int m=hhmm%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String hourText=String.format("%02d", h);
					String minuteText=String.format("%02d", m);
					table=table+"<tr align='center'>"+
								   "<td>"+stageNo+"</td>"+
								   "<td>"+csr.getString(1)+"</td>"+
								   "<td>"+distance+"</td>"+
								   "<td>"+hourText+":"+minuteText+"</td>"+
								"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			csr.close();
			schedule=schedule+table;
			serviceSummary=serviceSummary+"<div>"+
					  "<center><b>Chennai Beach-Pattabiram E Depot(Military Siding)</b></center></div>";
			serviceSummary=serviceSummary+"<div><b>All Days</b></div><table>"+
					  "<tr><td>MAS-PRES</td><td>4 Services</td></tr>"+
					  "<tr><td>First Train 09:05</td><td>Last Train 17:22</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"<table><tr><td>PRES-MAS</td><td>2 Services</td></tr>"+
					  "<tr><td>First Train 08:40</td><td>Last Train 20:35</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"</table></body></html>";
		}else if(routeId==43820){
			// Levels 0 to 33 of route 43820.
			csr=db.getStagesInLevelRange(43820, 0, 33, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Chennai Beach-Avadi-Thiruvallur-Arakkonam-Tiruttani</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int hhmm=csr.getInt(3);
					int h=hhmm/100;
					int m=hhmm%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String hourText=String.format("%02d", h);
					String minuteText=String.format("%02d", m);
					table=table+"<tr align='center'>"+
								   "<td>"+stageNo+"</td>"+
								   "<td>"+csr.getString(1)+"</td>"+
								   "<td>"+distance+"</td>"+
								   "<td>"+hourText+":"+minuteText+"</td>"+
								"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			csr.close();
			schedule=schedule+table;
			serviceSummary=serviceSummary+"<div>"+
					  "<center><b>Chennai Beach-Avadi-Thiruvallur-Arakkonam-Tiruttani</b></center></div>";
			serviceSummary=serviceSummary+"<div><b>All Days</b></div><table>"+
					  "<tr><td>MSB-AVD</td><td>7 Services</td></tr>"+
					  "<tr><td>First Train 07:10</td><td>Last Train 21:45</td></tr>"+
					  
					  "<tr><td>MSB-TRL</td><td>9 Services</td></tr>"+
					  "<tr><td>First Train 05:30</td><td>Last Train 18:20</td></tr>"+
					  "<tr><td>MSB-AJJ</td><td>4 Services</td></tr>"+
					  "<tr><td>First Train 01:20</td><td>Last Train 18:05</td></tr>"+
					  "<tr><td>MSB-TRT</td><td>2 Services</td></tr>"+
					  "<tr><td>First Train 12:10</td><td>Last Train 18:20</td></tr>"+
					  "<tr><td>MSB-Vellore Cont.</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 18:00</td><td></td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"<table><tr><td>AVD-MSB</td><td>23 Services</td></tr>"+
					  "<tr><td>First Train 04:10</td><td>Last Train 20:51</td></tr>"+
					  "<tr><td>TRL-MSB</td><td>11 Services</td></tr>"+
					  "<tr><td>First Train 04:35</td><td>Last Train 19:45</td></tr>"+
					  "<tr><td>AJJ-MSB</td><td>6 Services</td></tr>"+
					  "<tr><td>First Train 04:00</td><td>Last Train 16:20</td></tr>"+
					  "<tr><td>TRT-MSB</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 06:00</td><td>Last Train 21:40</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"</table></body></html>";
		}else if(routeId==99998){
			// Levels 0 to 33 of route 99998; in this branch only the stage-number cell is
			// centre-aligned.
			csr=db.getStagesInLevelRange(99998, 0, 33, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Ponneri-Avadi-Thiruvallur</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr align='center'>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int hhmm=csr.getInt(3);
					int h=hhmm/100;
					int m=hhmm%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String hourText=String.format("%02d", h);
					String minuteText=String.format("%02d", m);
					table=table+"<tr><td align='center'>"+stageNo+"</td>"+
							"<td>"+csr.getString(1)+"</td>"+
							"<td>"+distance+"</td>"+
							"<td>"+hourText+":"+minuteText+"</td>"+
							"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			schedule=schedule+table;
			csr.close();
			serviceSummary=serviceSummary+"<div>"+
					  "<center><b>Ponneri-Avadi-Thiruvallur</b></center></div>";
			serviceSummary=serviceSummary+"<div><b>All Days</b></div><table>"+
					  "<tr><td>PON-TRL</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 15:40</td><td></td></tr>"+
					  "<tr><td>ENR-TRL</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 06:43</td><td></td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"<table><tr><td>TRL-PON</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 05:25</td><td></td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"</table></body></html>";
		}else if(routeId==99999){
			// Levels 0 to 5 of route 99999; a line break separates the title from the table.
			csr=db.getStagesInLevelRange(99999, 0, 5, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Chennai Beach-Chennai Central</b></center></div><br/><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int hhmm=csr.getInt(3);
					int h=hhmm/100;
					int m=hhmm%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String hourText=String.format("%02d", h);
					String minuteText=String.format("%02d", m);
					table=table+"<tr align='center'>"+
								  "<td>"+stageNo+"</td>"+
								  "<td>"+csr.getString(1)+"</td>"+
								  "<td>"+distance+"</td>"+
								  "<td>"+hourText+":"+minuteText+"</td>"+
								  "</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			csr.close();
			schedule=schedule+table;
			serviceSummary=serviceSummary+"<div>"+
					  "<center><b>Chennai Beach-Chennai Central</b></center></div>";
			serviceSummary=serviceSummary+"<div><b>All Days</b></div><table>"+
					  "<tr><td>MSB-MAS</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 16:45</td><td></td></tr>"+
					  "</table>";
		}else if(routeId==10000){
			// Levels 0 to 6 of route 10000; only the number cell is centre-aligned.
			csr=db.getStagesInLevelRange(10000, 0, 6, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Koyambedu-Alandur</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr align='center'>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int hhmm=csr.getInt(3);
					int h=hhmm/100;
					int m=hhmm%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String hourText=String.format("%02d", h);
					String minuteText=String.format("%02d", m);
					table=table+"<tr><td align='center'>"+stageNo+"</td>"+
							"<td>"+csr.getString(1)+"</td>"+
							"<td>"+distance+"</td>"+
							"<td>"+hourText+":"+minuteText+"</td>"+
							"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			schedule=schedule+table;
			csr.close();
			serviceSummary=serviceSummary+"<div>"+
					  "<center><b>Koyambedu-Alandur</b></center></div>";
			serviceSummary=serviceSummary+"<div><b>Week Days</b></div><table>"+
					  "<tr><td>Koyambedu-Alandur</td><td>95 Services</td></tr>"+
					  "<tr><td>First Train 06:00</td><td>Last Train 21:40</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"<table><tr><td>Alandur-Koyambedu</td><td>97 Services</td></tr>"+
					  "<tr><td>First Train 06:03</td><td>Last Train 22:03</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"<div><b>Sundays</b></div><table>"+
					"<tr><td>Koyambedu-Alandur</td><td>83 Services</td></tr>"+
					"<tr><td>First Train 08:00</td><td>Last Train 21:40</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"<table><tr><td>Alandur-Koyambedu</td><td>85 Services</td></tr>"+
					"<tr><td>First Train 08:03</td><td>Last Train 22:03</td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"</table></body></html>";
		}else if(routeId==42750){
			// Levels 0 to 38 of route 42750.
			csr=db.getStagesInLevelRange(42750, 0, 38, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Sullurpeta-Velacheri</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr align='center'>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int hhmm=csr.getInt(3);
					int h=hhmm/100;
					int m=hhmm%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String hourText=String.format("%02d", h);
					String minuteText=String.format("%02d", m);
					table=table+"<tr><td align='center'>"+stageNo+"</td>"+
							"<td>"+csr.getString(1)+"</td>"+
							"<td>"+distance+"</td>"+
							"<td>"+hourText+":"+minuteText+"</td>"+
							"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			schedule=schedule+table;
			csr.close();
			serviceSummary=serviceSummary+"<div>"+
					  "<center><b>Sullurpeta-Velacheri</b></center></div>";
			serviceSummary=serviceSummary+"<div><b>Week Days</b></div><table>"+
					  "<tr><td>Sullurpeta-Velacheri</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 7:25</td><td></td></tr>"+
					
					"<tr><td>Ponneri-Velacheri</td><td>1 Service</td></tr>"+
					"<tr><td>First Train 7:10</td><td></td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"</table></body></html>";
		}else if(routeId==49000){
			// Levels 0 to 47 of route 49000, the widest range queried in this method; stageNames
			// has 50 slots.
			csr=db.getStagesInLevelRange(49000, 0, 47, "ASC");
			csr.moveToFirst();
			String table="<div>"+
					  "<center><b>Tiruthani-Velacheri</b></center></div><table style='width:100%;white-space:nowrap;' border=0 CELLPADDING=3 CELLSPACING=1>"+
					  "<tr align='center'>"+
					  "<th>#</th>"+
					  "<th>Station</th>"+
					  "<th>Kms.</th>"+
					  "<th>Hrs.</th>"+
					  "</tr>";
			int i=0;
			do{
				try{
					int hhmm=csr.getInt(3);
					int h=hhmm/100;
					int m=hhmm%100;
					int stageNo=csr.getInt(4);
					int distance=csr.getInt(2);
					stageNames[i]=csr.getString(1);i++;
					String hourText=String.format("%02d", h);
					String minuteText=String.format("%02d", m);
					table=table+"<tr><td align='center'>"+stageNo+"</td>"+
							"<td>"+csr.getString(1)+"</td>"+
							"<td>"+distance+"</td>"+
							"<td>"+hourText+":"+minuteText+"</td>"+
							"</tr>";
				}
				catch(Exception e){
					Log.v("TRAINDETAIL",e.getMessage());
				}
			}while(csr.moveToNext());
			table=table+"</table>"+
						"</body></html>";
			schedule=schedule+table;
			csr.close();
			serviceSummary=serviceSummary+"<div>"+
					  "<center><b>Tiruthani-Velacheri</b></center></div>";
			serviceSummary=serviceSummary+"<div><b>Week Days</b></div><table>"+
					  "<tr><td>Avadi-Velacheri</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 7:40</td><td></td></tr>"+
					
					"<tr><td>Arakkonam-Velacheri</td><td>1 Ladies Special Service</td></tr>"+
					"<tr><td>First Train 7:00</td><td></td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"<table><tr><td>Velacheri-Avadi</td><td>2 Services</td></tr>"+
					  "<tr><td>First Train 19:30</td><td></td></tr>"+
					  "<tr><td>Velacheri-Arakkonam</td><td>1 Ladies Special Service</td></tr>"+
					  "<tr><td>First Train 17:15</td><td></td></tr>"+
					  "<tr><td>Velacheri-Tiruthani</td><td>1 Service</td></tr>"+
					  "<tr><td>First Train 11:20</td><td></td></tr>"+
					"</table>";
			serviceSummary=serviceSummary+"</table></body></html>";
		}
		// Appended after whatever the branch closed, so a matched id yields the branch's closing
		// tags followed by these.
		schedule=schedule+"</html></body>";
		// Only the stage table is returned; the stage names stay in the static stageNames.
		return schedule;
	}

/**
 * Finds train routes between two stations, directly or via an interchange station.
 */
    private String routeName;


    /**
     * Reads the first column of every row the database returns for the given area,
     * upper-cased and trimmed, and closes the database afterwards.
     */
    public ArrayList queryNames(GeoPointDatabase placesDb, int minLat, int minLng, int maxLat, int maxLng) {
        ArrayList<String> results = new ArrayList<String>();
        try {
            // Each row's first column is read as a place name. The four bounds are integers in the
            // same units that getStopCoordinates returns.
            Cursor cursor = placesDb.getPlacesInArea(minLat, minLng, maxLat, maxLng);
            // The do-while below reads the first row before checking. On an empty cursor that read
            // fails and is logged, so the result is an empty list.
            cursor.moveToFirst();
            if (cursor != null) {
                do {
                    try {
                        // For example, " market road " becomes "MARKET ROAD". A row whose name is
                        // null fails here and is skipped.
                        results.add(cursor.getString(0).toUpperCase().trim());
                    } catch (Exception e) {
                        Log.v("hariharan", "hari adff " + e.getMessage());
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            Log.v("hariharan", "hari Error sqr " + e.getMessage());
        }
        // The helper is closed on every path, even after an error. Callers that call this twice,
        // as findRoutes does, use the same helper again after this close.
        placesDb.close();
        return results;
    }

    /**
     *
     * Find routes that go through an interchange station.
     *
     * @param fromKey from station
     * @param toKey   to station
     * @param minutes current time as HHmm
     */
    public ArrayList findInterchanges(String fromKey, String toKey, int minutes) {
        // Flat list that mixes Category headers, the TripPair rows from findConnections and
        // possibly one KeyValue; callers append it as is.
        ArrayList results = new ArrayList<>();

        Log.v("INTERCHANGE First", fromKey + " " + toKey);

        // Distinct line codes passing each station, in the order getInterchangeTrains returns
        // them.
        ArrayList<String> fromLines = getInterchangeTrains(fromKey);
        ArrayList<String> toLines = getInterchangeTrains(toKey);

        Log.v("INTERCHANGE", fromKey + " " + toKey);

        // Every pairing of a line at the origin with a line at the destination is tried. Only
        // twelve ordered pairs of four line codes have a case below, so a pair of the same line,
        // or any other code, reaches the final continue.
        for (String fromLine : fromLines) {
            for (String toLine : toLines) {

                // Reset for each pair, so values from the previous pair cannot leak into this one.
                String connection = "", connectionName = "", connectionNameTo = "";
                String fromLabel = "", toLabel = "";
                String connectionPoint = "";
                int fromPriority = 0, toPriority = 0;

                // Display texts; '#' joins the text for the first leg with the text for the second
                // leg.
                String beachTambaramLine = "Chennai Beach - Tambaram, Chengalpattu, Thirumalpur Line";
                String beachVelacheryLine = "Chennai Beach - Velachery Line";
                String centralGummidipoondiLine = "Chennai Central - Gummidipoondi Line";
                String centralTiruttaniLine = "Chennai Central - Avadi, Thiruvallur, Arakkonam, Thiruttani Line";
                String beachGummidipoondiLine = "Chennai Beach - Gummidipoondi Line";
                String beachTiruttaniLine = "Chennai Beach - Avadi, Thiruvallur, Arakkonam, Thiruttani Line";
                String towardsBeach = "Towards Beach";
                String towardsVelachery = "Towards Velacherry";
                String towardsGummidipoondi = "Towards  Gummidipoondi, Sullurpeta";
                String towardsTiruttani = "Towards  Avadi, Thiruvallur, Arakkonam, Thiruttani";
                String towardsTambaram = "Towards Tambaram, Chengalpattu, Thirumalpur";
                String towardsCentral = "Towards Central";

                // connection: interchange point on the first line, connectionPoint: on the second line
                if(fromLine.compareToIgnoreCase("MSB_TML") == 0 && toLine.compareToIgnoreCase("MSB_VLY") == 0) {
                    // Each case fixes the two interchange points, both pairs of line names, both
                    // labels and the two priorities. The priorities are fixed numbers per case and
                    // are copied onto the headers unchanged.
                    connection="park"; connectionPoint="ParkTown"; connectionName= beachTambaramLine+'#'+beachVelacheryLine;connectionNameTo=beachTambaramLine+'#'+beachVelacheryLine; fromPriority=1070041000; toPriority=1070041000;
                    fromLabel=towardsBeach+'#'+towardsVelachery; toLabel=towardsBeach+'#'+towardsVelachery;
                } else
                if(fromLine.compareToIgnoreCase("MSB_TML") == 0 && toLine.compareToIgnoreCase("MASMSB_SLR") == 0) {
                    connection="park"; connectionPoint="central"; connectionName= beachTambaramLine+'#'+centralGummidipoondiLine;connectionNameTo=beachTambaramLine+'#'+beachGummidipoondiLine; fromPriority=1070042400; toPriority=1070042800;
                    fromLabel=towardsBeach+'#'+towardsGummidipoondi; toLabel=towardsBeach+'#'+towardsGummidipoondi;
                } else
                if(fromLine.compareToIgnoreCase("MSB_TML") == 0 && toLine.compareToIgnoreCase("MASMSB_TRT") == 0) {
                    // When the destination key is "EDepotPattabiram", the same points are used
                    // with a different priority pair; every other destination takes the else
                    // values.
                    if(toKey.compareToIgnoreCase("EDepotPattabiram") == 0)
                    {
                        connection="park"; connectionPoint="central"; connectionName= beachTambaramLine+'#'+centralTiruttaniLine;connectionNameTo=beachTambaramLine+'#'+beachTiruttaniLine; fromPriority=1070043100; toPriority=1070043750;
                        fromLabel=towardsBeach+'#'+towardsTiruttani; toLabel=towardsBeach+'#'+towardsTiruttani;
                    }
                    else
                    {
                        connection="park"; connectionPoint="central"; connectionName= beachTambaramLine+'#'+centralTiruttaniLine;connectionNameTo=beachTambaramLine+'#'+beachTiruttaniLine; fromPriority=1070043500; toPriority=1070043820;
                        fromLabel=towardsBeach+'#'+towardsTiruttani; toLabel=towardsBeach+'#'+towardsTiruttani;
                    }
                } else
                if(fromLine.compareToIgnoreCase("MSB_VLY") == 0 && toLine.compareToIgnoreCase("MSB_TML") == 0) {
                    // Here the first point is "ParkTown" and the second "park", the reverse of the
                    // MSB_TML to MSB_VLY case.
                    connection="ParkTown"; connectionPoint="park"; connectionName= beachVelacheryLine+'#'+beachTambaramLine;connectionNameTo=beachVelacheryLine+'#'+beachTambaramLine; fromPriority=1100040700; toPriority=1100040700;
                    fromLabel=towardsBeach+'#'+towardsTambaram; toLabel=towardsBeach+'#'+towardsTambaram;
                } else
                if(fromLine.compareToIgnoreCase("MSB_VLY") == 0 && toLine.compareToIgnoreCase("MASMSB_SLR") == 0) {
                    connection="ParkTown"; connectionPoint="central"; connectionName= beachVelacheryLine+'#'+centralGummidipoondiLine;connectionNameTo=beachVelacheryLine+'#'+beachGummidipoondiLine; fromPriority=1100042400; toPriority=1100042800;
                    fromLabel=towardsBeach+'#'+towardsGummidipoondi; toLabel=towardsBeach+'#'+towardsGummidipoondi;
                } else
                if(fromLine.compareToIgnoreCase("MSB_VLY") == 0 && toLine.compareToIgnoreCase("MASMSB_TRT") == 0) {
                    if(toKey.compareToIgnoreCase("EDepotPattabiram") == 0) {
                        connection="ParkTown"; connectionPoint="central"; connectionName= beachVelacheryLine+'#'+centralTiruttaniLine;connectionNameTo=beachVelacheryLine+'#'+beachTiruttaniLine; fromPriority=1100043100; toPriority=1100043750;
                        fromLabel=towardsBeach+'#'+towardsTiruttani; toLabel=towardsBeach+'#'+towardsTiruttani;
                    } else {
                        connection="ParkTown"; connectionPoint="central"; connectionName= beachVelacheryLine+'#'+centralTiruttaniLine;connectionNameTo=beachVelacheryLine+'#'+beachTiruttaniLine; fromPriority=1100043500; toPriority=1100043820;
                        fromLabel=towardsBeach+'#'+towardsTiruttani; toLabel=towardsBeach+'#'+towardsTiruttani;
                    }
                } else
                if(fromLine.compareToIgnoreCase("MASMSB_SLR") == 0 && toLine.compareToIgnoreCase("MSB_TML") == 0) {
                    // Starting on MASMSB_SLR, the first leg ends at "central". The two line-name
                    // pairs differ: one uses the central-line name and the other the beach-line
                    // name.
                    connection="central"; connectionPoint="park"; connectionName= centralGummidipoondiLine+'#'+beachTambaramLine;connectionNameTo=beachGummidipoondiLine+'#'+beachTambaramLine; fromPriority=1240040700; toPriority=1280040700;
                    fromLabel=towardsCentral+'#'+towardsTambaram; toLabel=towardsBeach+'#'+towardsTambaram;
                } else
                if(fromLine.compareToIgnoreCase("MASMSB_SLR") == 0 && toLine.compareToIgnoreCase("MSB_VLY") == 0) {
                    connection="central"; connectionPoint="ParkTown"; connectionName= centralGummidipoondiLine+'#'+beachVelacheryLine;connectionNameTo=beachGummidipoondiLine+'#'+beachVelacheryLine; fromPriority=1240041000; toPriority=1280041000;
                    fromLabel=towardsCentral+'#'+towardsVelachery; toLabel=towardsBeach+'#'+towardsVelachery;
                } else
                if(fromLine.compareToIgnoreCase("MASMSB_SLR") == 0 && toLine.compareToIgnoreCase("MASMSB_TRT") == 0) {
                    if(toKey.compareToIgnoreCase("EDepotPattabiram") == 0) {
                        connection="central"; connectionPoint="central"; connectionName= centralGummidipoondiLine+'#'+centralTiruttaniLine;connectionNameTo=beachGummidipoondiLine+'#'+beachTiruttaniLine; fromPriority=1240043100; toPriority=1280043750;
                        fromLabel=towardsCentral+'#'+towardsTiruttani; toLabel=towardsBeach+'#'+towardsTiruttani;
                    } else {
                        connection="central"; connectionPoint="central"; connectionName= centralGummidipoondiLine+'#'+centralTiruttaniLine;connectionNameTo=beachGummidipoondiLine+'#'+beachTiruttaniLine; fromPriority=1240043500; toPriority=1280043820;
                        fromLabel=towardsCentral+'#'+towardsTiruttani; toLabel=towardsBeach+'#'+towardsTiruttani;
                    }
                } else
                if(fromLine.compareToIgnoreCase("MASMSB_TRT") == 0 && toLine.compareToIgnoreCase("MSB_TML") == 0) {
                    // In these cases the origin key, not the destination, picks the priority pair.
                    if(fromKey.compareToIgnoreCase("EDepotPattabiram") == 0) {
                        connection="central"; connectionPoint="park"; connectionName= centralTiruttaniLine+'#'+beachTambaramLine;connectionNameTo=beachTiruttaniLine+'#'+beachTambaramLine; fromPriority=1310040700; toPriority=1375040700;
                        fromLabel=towardsCentral+'#'+towardsTambaram; toLabel=towardsBeach+'#'+towardsTambaram;
                    } else {
                        connection="central"; connectionPoint="park"; connectionName= centralTiruttaniLine+'#'+beachTambaramLine;connectionNameTo=beachTiruttaniLine+'#'+beachTambaramLine; fromPriority=1350040700; toPriority=1382040700;
                        fromLabel=towardsCentral+'#'+towardsTambaram; toLabel=towardsBeach+'#'+towardsTambaram;
                    }
                } else
                if(fromLine.compareToIgnoreCase("MASMSB_TRT") == 0 && toLine.compareToIgnoreCase("MSB_VLY") == 0) {
                    if(fromKey.compareToIgnoreCase("EDepotPattabiram") == 0) {
                        connection="central"; connectionPoint="ParkTown"; connectionName= centralTiruttaniLine+'#'+beachVelacheryLine;connectionNameTo=beachTiruttaniLine+'#'+beachVelacheryLine; fromPriority=1310041000; toPriority=1375041000;
                        fromLabel=towardsCentral+'#'+towardsVelachery; toLabel=towardsBeach+'#'+towardsVelachery;
                    } else {
                        connection="central"; connectionPoint="ParkTown"; connectionName= centralTiruttaniLine+'#'+beachVelacheryLine;connectionNameTo=beachTiruttaniLine+'#'+beachVelacheryLine; fromPriority=1350041000; toPriority=1382041000;
                        fromLabel=towardsCentral+'#'+towardsVelachery; toLabel=towardsBeach+'#'+towardsVelachery;
                    }
                } else
                if(fromLine.compareToIgnoreCase("MASMSB_TRT") == 0 && toLine.compareToIgnoreCase("MASMSB_SLR") == 0) {
                    if(fromKey.compareToIgnoreCase("EDepotPattabiram") == 0) {
                        connection="central"; connectionPoint="central"; connectionName= centralTiruttaniLine+'#'+centralGummidipoondiLine;connectionNameTo=beachTiruttaniLine+'#'+beachGummidipoondiLine; fromPriority=1310042400; toPriority=1375042800;
                        fromLabel=towardsCentral+'#'+towardsGummidipoondi; toLabel=towardsBeach+'#'+towardsGummidipoondi;
                    } else {
                        connection="central"; connectionPoint="central"; connectionName= centralTiruttaniLine+'#'+centralGummidipoondiLine;connectionNameTo=beachTiruttaniLine+'#'+beachGummidipoondiLine; fromPriority=1350042400; toPriority=1382042800;
                        fromLabel=towardsCentral+'#'+towardsGummidipoondi; toLabel=towardsBeach+'#'+towardsGummidipoondi;
                    }
                }
                else {
                    // Any other pairing produces no headers and no queries.
                    continue;
                }

                Log.v("INTERCHANGE TABLELIST", fromLine + " " + toLine);
                //check train connection exists on the line passing from and to stations at the hour
                String actualFromName = StationLookup.getNameForCode(fromKey).trim();
                String secondPointName = StationLookup.getNameForCode(connectionPoint).trim();
                // The titles are "from#interchange" for the first leg and "second point#to" for
                // the second, matching the '#'-joined labels.
                String firstLegTitle = actualFromName + '#' + StationLookup.getNameForCode(connection).trim(),
                        secondLegTitle = secondPointName + '#' + StationLookup.getNameForCode(toKey).trim();
                // Note "i" marks these headers as interchange results; findRoutes marks its direct
                // headers with "d".
                Category firstHeader = new Category(firstLegTitle,
                        secondLegTitle,
                        connectionName);
                firstHeader.setLabel(fromLabel);
                firstHeader.setNote("i");
                firstHeader.setPriority(fromPriority);
                // Finds pairings from the origin to the first point and from the second point to
                // the destination. The header is added only when at least one pairing exists.
                ArrayList<KeyValue> routeListFirst = findConnections(fromKey, toKey, connection, connectionPoint, minutes);
                if (routeListFirst.size() != 0) {
                    results.add(firstHeader);
                    results.addAll(routeListFirst);
                }

                // The second header uses the plain endpoint and second-point names with the
                // alternate line names.
                Category secondHeader = new Category(actualFromName,
                        secondPointName,
                        connectionNameTo);
                secondHeader.setLabel(toLabel);
                secondHeader.setNote("i");
                secondHeader.setPriority(toPriority);
                // The second search passes the names with "#Chennai Beach" appended and "beach" as
                // both connection points, instead of station codes.
                ArrayList<KeyValue> routeListSec = findConnections(actualFromName + "#Chennai Beach", secondPointName + "#Chennai Beach", "beach", "beach", minutes);
                if (routeListSec.size() != 0) {
                    results.add(secondHeader);
                    results.addAll(routeListSec);
                } else if (results.size() == 0) {
                    results.add(new KeyValue("Route Not Found", "No Trains on this Route at this hour"));
                }

                Log.v("INTERCHANGE POINT", fromLine + " " + connection + connectionPoint + minutes);
            }
        }//for
        // The list is empty only when no pairing had a case; findRoutes then adds its own
        // not-found entry.
        return results;
    }

    /**
     * Pairs each train from fromKey to firstConnection with the first train from
     * secondConnection to toKey that leaves at most 20 minutes after it.
     */
    public ArrayList findConnections(String fromKey, String toKey, String firstConnection,
                                     String secondConnection, int minutes) {
        // Holds one TripPair for each first-leg train that has a fitting second train.
        ArrayList<TripPair> results = new ArrayList<TripPair>();

        // The first-leg window runs from minutes to minutes+200 in HHMM arithmetic, e.g. 1405 to
        // 1605. This call also rewrites the static outputs of findDirectTrains.
        List<Trip> firstLegTrips = findDirectTrains(fromKey, firstConnection, minutes, minutes + 200);
        Log.v("INTERCHANGE COUNT", firstLegTrips.size() + "");

        for (Trip firstLegTrip : firstLegTrips) {

            //From Route
            String arrivalText = firstLegTrip.getNotes();
            Log.v("INTERCHANGE OLD TIME", arrivalText);

            // A new formatter is made for each trip; SimpleDateFormat is not thread-safe, so each
            // one is kept local.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date d = new Date();
            try {
                // On a parse failure d keeps the date and time it was created with, so the current
                // clock time is used as the arrival.
                d = sdf.parse(arrivalText);
            } catch (Exception e) {
            }

            //set current date into Calendar
            Calendar c = Calendar.getInstance();
            c.setTime(d);

            // Converts back to HHMM, e.g. 09:50 gives 950.
            int arrivalTime = c.get(Calendar.HOUR_OF_DAY) * 100 + c.get(Calendar.MINUTE);
            sdf.format(c.getTime());

            //To Route
            List<Trip> secondLegTrips = findDirectTrains(secondConnection, toKey, arrivalTime, arrivalTime + 100);


            // Adds 20 minutes with real clock carry, so 09:50 gives 10:10 and latestDeparture
            // 1010; plain addition of 20 to 950 would give 970.
            c.add(Calendar.MINUTE, 20);
            int latestDeparture = c.get(Calendar.HOUR_OF_DAY) * 100 + c.get(Calendar.MINUTE);
            Log.v("INTERCHANGE TO", secondLegTrips.size() + "");
            // This placeholder is never added to results. A non-empty secondLegTrips either
            // replaces it on the first pass or clears isFoundConnection.
            Trip connectingTrip = new Trip(112, 0, "check", "end", 10, 10, "MAS", "S", "00:00", "12:12", "Perambur",
                    10);
            // Space-separated departure texts of the remaining second-leg trains, shown after
            // "Next at ".
            String laterTrains = "";
            int i = 0;
            boolean isFoundConnection = true;
            // Only the first candidate is tested against latestDeparture. It becomes the
            // connection if it leaves by then; otherwise this first-leg train is dropped. Later
            // candidates only feed the "Next at" text.
            for (Trip candidate : secondLegTrips) {
                if (i == 0) {
                    try {
                        // A candidate's getDescription text is parsed as HH:mm; a failure leaves d
                        // at its previous value.
                        d = sdf.parse(candidate.getDescription());
                    } catch (Exception e) {
                    }
                    c.setTime(d);
                    int departureTime = c.get(Calendar.HOUR_OF_DAY) * 100 + c.get(Calendar.MINUTE);

                    Log.v("INTERCHANGE TIME", minutes + " " + departureTime + " " + latestDeparture);
                    // Inclusive: with an arrival of 09:50, a train at 10:10 (1010) connects and
                    // one at 10:11 does not.
                    if (departureTime <= latestDeparture) {
                        connectingTrip = candidate;
                    } else {
                        isFoundConnection = false;
                    }
                } else {
                    laterTrains = laterTrains + candidate.getDescription() + " ";
                }
                i++;
            }

            StationLookup.getNameForCode(firstConnection).trim().length();
            StationLookup.getNameForCode(secondConnection).trim().length();
            // Names for the two interchange points come from their codes.
            String firstPointName = StationLookup.getNameForCode(firstConnection).trim();
            String secPointName = StationLookup.getNameForCode(secondConnection).trim();
            Log.v("INTERCHANGE LOCATION", fromKey + " " + toKey + firstConnection + " " + firstPointName + " " + secondConnection + " " + secPointName + " " + secondLegTrips.size()+" "+isFoundConnection);
            TripPair tripPair = new TripPair(fromKey, toKey, firstPointName, secPointName,
                    firstLegTrip, connectingTrip, "Next at " + laterTrains);

            // Added only when a second-leg train exists and the first of them fitted.
            if (secondLegTrips.size() != 0 && isFoundConnection)
                results.add(tripPair);


        }
        return results;
    }

	/**
	 * Set to " " at the start of findDirectTrains and to a fixed label after its last route row.
	 */
	public static String frequency_note;
	public static String calc_note;
	
	/**
	 * "ASC" for direction D and "DESC" otherwise, taken from the latest route row read by
	 * findDirectTrains and passed to getRoutesByVia.
	 */
	public static String sort_order;
	
	/**
	 * Stations from start to end on the first direct route found by findDirectTrains, packed from
	 * slot 0 with nulls after.
	 */
	public static String[] stagesT = new String[50];
	/**
	 * Up to 50 names near the start and end stops, filled by findDirectTrains.
	 */
	public static String[] stationsT = new String[50];
	public static int MAX_ROWS = 10;
	/**
	 * Set to 3 on every findDirectTrains call.
	 */
	public static int no_of_leveraged = 0;
	/**
	 * Full timetable HTML for every train on the direct routes, grouped by departure hour and
	 * rebuilt by each findDirectTrains call.
	 */
	public static String fullTimetableHtml = null;
	/**
	 * HTML of the upcoming-train rows from the last findDirectTrains call that found a route.
	 */
	public static String trainRowsHtml = null;
	
	private String RouteName;

	/**
	 * Returns a Trip for every train, on any direct route from startName to endName, whose
	 * departure lies between currentTime and endTime inclusive, both HHMM integers. The names go
	 * to the database as given (trimmed) and also to StationLookup.getNameForCode, so callers pass
	 * station codes. As side effects, stagesT, stationsT, fullTimetableHtml, trainRowsHtml,
	 * frequency_note, calc_note, sort_order and no_of_leveraged are rewritten.
	 */
	public List findDirectTrains(String startName, String endName, int currentTime,
			int endTime) {
		int count = 0;
		no_of_leveraged = 3;
	
		GeoPointDatabase dbGeoHelper = GeoPointDatabase.getInstance(context);
		TrainDatabase traindb = TrainDatabase.getInstance(context);
	
		ArrayList<Trip> trainlist = new ArrayList<Trip>();
		String htmlString[] = new String[2];
		// Reset to " ", so a call that finds no route leaves blank notes.
		frequency_note = " ";
		calc_note = " ";
		// Stays 0 unless the route query returns no rows; only 0 lets the summary row be
		// prepended.
		int noDirectRoute = 0;
		// Makes sure the stage list is taken from the first route only.
		int stagesCollected = 0;
		int distance = 0;
		int tripHours = 0;
		int tripMinutes = 0;
		int stops = 0;
		int stageCount = 0;
		
		// Both static arrays are cleared at the start of every call.
		for(int i =0;i<50;i++)
		{
			stagesT[i]= null;
		}
		
		for(int i =0;i<50;i++)
		{
			stationsT[i]= null;
		}
		
		String from = startName.trim();
		String to = endName.trim();
		
		// The page defines showToast, which calls makeToast on an object named app; the page that
		// displays this HTML must provide that object.
		htmlString[0]= "<html><head>"+
				"\t<script type='text/javascript'>"+
				"function showToast(message){"+
				"app.makeToast(message, 10); return false;"+"}"+"</script></head><body>";
	
		htmlString[0] = htmlString[0] + "<div style='padding:5px;'><center><b>"+from+" - "+ to+"</b></center></div>" ;
		fullTimetableHtml = "<html><body><div style='padding:5px;'><center><b>"+from+" - "+ to+"</b></center></div>" ;
		// The title block is saved and the working string emptied; the title is added back only
		// when a direct route exists.
		String pageHeader =htmlString[0];
		htmlString[0]="";
		Log.v("railapp","CURRENTTM"+currentTime);
		String terminus="";
		
		try {
			// Route rows are read by position: 0 line code, 1 direction, 2 km, 3 minutes, 4 stops,
			// 5 the route used for the stage query.
			Cursor routeCursor = traindb.getTransferRoutes( from, to );
			routeCursor.getColumnIndex("lvl");
		
			routeCursor.moveToFirst();

			if (routeCursor != null) {
				// a failure while reading the rows keeps the HTML built so far
				try {
				if(routeCursor.getCount()!=0)
			{
				// A real HHMM value has an hour below 100, so the first timetable row always opens
				// an hour block.
				int currentHour = 100;
				 // Loops over the route rows. It exits only through the break after the last row,
				 // or through an exception to the catch below.
				 while(true){
					String lineCode = routeCursor.getString(0) ;
					String direction = routeCursor.getString(1).toUpperCase().trim();
					String route = routeCursor.getString(5);
					 
					sort_order = "";
					
					Log.v("DIRECTION", lineCode + " "+  direction + " "+route) ;
					// Direction "D" lists stages in ascending order and any other value in
					// descending order; the choice is passed to getRoutesByVia below.
					if(direction.compareToIgnoreCase("D")==0)
					{
						sort_order = "ASC";	
					}
					else
					{
						sort_order = "DESC";
					}
					
					 // Negative km, minutes and stops are turned positive, e.g. -12 becomes 12.
					 distance = routeCursor.getInt(2);					
					 int time_trip = routeCursor.getInt(3)  ;
					 stops = routeCursor.getInt(4)  ;
					 if(stops < 0)
						 stops = -1*stops;
					
					// Timetable rows are read by position: 0 departure HHMM, 1 train number, 2
					// terminus code, 3 train type, 4 arrival HHMM.
					Cursor timetable = traindb.getTimetable( from, to, lineCode, direction);
					 tripHours =0;
					 tripMinutes =0;
					 if(distance < 0)
						 distance = -1*distance;
					 if(time_trip < 0)
						 time_trip = -1*time_trip;
					 // Splits minutes into hours and minutes, e.g. 95 gives tripHours 1 and
					 // tripMinutes 35.
					 tripHours = (time_trip) /60;
					 tripMinutes = (time_trip) % 60 ;
					 // Each route opens a grey heading in both the upcoming list and the full
					 // timetable.
					 htmlString[0] = htmlString[0] + "<div style='background-color:#A4A4A4; padding:5px;'><center><b>";
					 fullTimetableHtml = fullTimetableHtml + "<div style='background-color:#A4A4A4; padding:5px;'><center><b>";
					 String towardsname ="";
					 
					 
					 // The heading depends on line code and direction: "D" picks the outward text
					 // and anything else the return text, while an unknown line code gives an
					 // empty heading.
					 if(lineCode.trim().compareToIgnoreCase("msb_tml") == 0)
					 {
						 if(direction.compareToIgnoreCase("D")==0)
						 {
							 towardsname ="Towards Tambaram, Chengalpattu, Thirumalpur";
						 }
						 else
						 {
							 towardsname ="Towards Beach";
						 }
					 }
					 else if(lineCode.trim().compareToIgnoreCase("msb_vly") == 0)
					 {
						 if(direction.compareToIgnoreCase("D")==0)
						 {
							 towardsname ="Towards Velachery";
						 }
						 else
						 {
							 towardsname ="Towards Beach";
						 }
					 }
					 else if(lineCode.trim().compareToIgnoreCase("masmsb_trt") == 0)
					 {
						 //MAS TO TRT DIRECT ROUTE
						 
						 if(direction.compareToIgnoreCase("D")==0)
						 {
							 towardsname ="Towards  Avadi, Thiruvallur, Arakkonam, Thiruttani";
						 }
						 else
						 {
							 towardsname ="Towards Beach/Central";
						 }
					 }
					 
					 else if(lineCode.trim().compareToIgnoreCase("masmsb_slr") == 0)
					 {
						 //MAS TO Sullurpeta DIRECT ROUTE
						 
						 if(direction.compareToIgnoreCase("D")==0)
						 {
							 towardsname ="Towards  Gummidipoondi, Sullurpeta";
						 }
						 else
						 {
							 towardsname ="Towards Beach/Central";
						 }
					 }
					 
					 
					 else if(lineCode.trim().compareToIgnoreCase("pon_trl") == 0)
					 {
						 //Thiruvallur-Ponneri DIRECT ROUTE
						 
						 towardsname ="Thiruvallur - Ponneri";
					 }
					 
					 else if(lineCode.trim().compareToIgnoreCase("kymbd_alndr") == 0)
					 {
						 //KOYAMBEDU TO ALANDUR METRO ROUTE
						 
						 if(direction.compareToIgnoreCase("D")==0)
						 {
							 towardsname ="Towards Alandur";
						 }
						 else
						 {
							 towardsname ="Towards Koyambedu";
						 }
					 }
					 
					 else if(lineCode.trim().compareToIgnoreCase("slr_vly") == 0)
					 {
						 //SLR TO VLY DIRECT ROUTE
						 
						 if(direction.compareToIgnoreCase("D")==0)
						 {
							 towardsname ="Towards Velachery";
						 }
						 else
						 {
							 towardsname ="Towards Ponneri, Sullurpeta";
						 }
					 }
					 else if(lineCode.trim().compareToIgnoreCase("trt_vly") == 0)
					 {
						 //TRT TO VLY DIRECT ROUTE
						 
						 if(direction.compareToIgnoreCase("D")==0)
						 {
							 towardsname ="Towards Velachery";
						 }
						 else
						 {
							 towardsname ="Towards Avadi, Arakkonam, Tiruttani";
						 }
					 }
					 else 
					 {
						 towardsname ="";
					 }
					 
					htmlString[0] = htmlString[0] + towardsname+ "</b></center></div>"; 
					htmlString[0] = htmlString[0] + "<br/><div><center><b>UpComing Trains</b></center></div><table style='width:100%;' border=1 CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>";
					fullTimetableHtml = fullTimetableHtml + towardsname+ "</b></center></div>"+"<div>"; 
					
					// An empty timetable makes the first getInt below throw, and the catch after
					// the route loop then ends processing of all remaining routes.
					timetable.moveToFirst();
					
					fullTimetableHtml = fullTimetableHtml + 
							"<table style='width:100%;'>"+
							"<tr>"+
							"<th width=20%>Train#</th>"+
							"<th width=20%>Dep.</th>"+
							"<th width=20%>Arr.</th>"+
							"<th width=20%>Dstn.</th>"+
							"<th width=20%>Type</th>"+
							"</tr>";
					 // Every row goes into the full timetable; only rows inside the window also
					 // become Trips.
					 do {
							int departure = timetable.getInt(0);
							Log.v("current times ",   "TRAINDIRECT" + departure + " "+  currentTime) ;
							int arrival = timetable.getInt(4);
							int depHour = 0;
							int depMin = 0;
							int arrHour = 0;
							int arrMin = 0;

							// For example, a departure of 905 gives 9 and 5, shown as "09:05".
							depHour = departure /100;
							depMin = departure % 100;

							arrHour = arrival/100;
							arrMin = arrival % 100;

							String strDepText = String.format("%02d", depHour);
							String strDepMinText = String.format("%02d", depMin);
							String strArrText = String.format("%02d", arrHour);
							String strArrMinText = String.format("%02d", arrMin);
							
							// Fast, semi fast and memu fast get green markup and ladies gets red;
							// any other type is shown plain. The Trip below reads the type column
							// again, so it gets the text without markup.
							String trainType = timetable.getString(3).trim();

							if((trainType.compareToIgnoreCase("fast") == 0) || (trainType.compareToIgnoreCase("semi fast") == 0) || (trainType.compareToIgnoreCase("memu fast") == 0))
							{
								trainType = "<p style='color:green'>"+trainType+"</p>";
							}
							else if((trainType.compareToIgnoreCase("ladies") == 0) )
							{
								trainType = "<p style='color:red'>"+trainType+"</p>";
							}
							
							// Known terminus codes are replaced by a code-and-name label, compared
							// case-insensitively; an unknown code is shown as stored.
							terminus = timetable.getString(2).trim();
							
							
							 if(terminus.compareToIgnoreCase("msb") == 0 )
							{
								terminus = "MSB - CHENNAI BEACH";
							} 
							else if(terminus.compareToIgnoreCase("mas") == 0 )
							{
								terminus = "MAS - CHENNAI CENTRAL";
							} 
							else if(terminus.compareToIgnoreCase("TBM") == 0 )
							{
								terminus = "TBM - TAMBARAM";
							} 
							else if(terminus.compareToIgnoreCase("VLCY") == 0 )
							{
								terminus = "VLCY - VELACHERY";
							} 							
							else if(terminus.compareToIgnoreCase("CGL") == 0 )
							{
								terminus = "CGL - CHENGALPATTU";
							} 	
							else if(terminus.compareToIgnoreCase("TRL") == 0 )
							{
								terminus = "TRL - THIRUVALLUR";
							} 	
							else if(terminus.compareToIgnoreCase("TMLP") == 0 )
							{
								terminus = "TMLP - THIRUMALPUR";
							} 	
							else if(terminus.compareToIgnoreCase("AVD") == 0 )
							{
								terminus = "AVD - AVADI";
							} 	
							else if(terminus.compareToIgnoreCase("AJJ") == 0 )
							{
								terminus = "AJJ - ARAKKONAM";
							} 
							else if(terminus.compareToIgnoreCase("trt") == 0 )
							{
								terminus = "TRT - TIRUTTANI";
							} 
							else if(terminus.compareToIgnoreCase("pres") == 0 )
							{
								terminus = "PRES - PATTABIRAM E DEPOT";
							} 
							else if(terminus.compareToIgnoreCase("spe") == 0 )
							{
								terminus = "SPE - SULLURPETA";
							} 
							else if(terminus.compareToIgnoreCase("pon") == 0 )
							{
								terminus = "PON - PONNERI";
							} 
							else if(terminus.compareToIgnoreCase("gpd") == 0 )
							{
								terminus = "GPD - GUMMIDIPOONDI";
							} 
							else if(terminus.compareToIgnoreCase("enr") == 0 )
							{
								terminus = "ENR - ENNORE";
							} 
							else if(terminus.compareToIgnoreCase("STM") == 0 )
							{
								terminus = "STM - ST THOMAS MOUNT";
							} 
							else if(terminus.compareToIgnoreCase("PV") == 0 )
							{
								terminus = "PV - PALLAVARAM";
							} 
							else if(terminus.compareToIgnoreCase("CJ") == 0 )
							{
								terminus = "CJ - KANCHEEPURAM";
							} 
							else if(terminus.compareToIgnoreCase("vlr") == 0 )
							{
								terminus = "VLR - VELLORE CONTONMENT";
							} 
							else if(terminus.compareToIgnoreCase("KBT") == 0 )
							{
								terminus = "KBT - KADAMBATTUR";
							} 
							else if(terminus.compareToIgnoreCase("KYMBD") == 0 )
							{
								terminus = "Koyambedu Metro Station";
							} 
							else if(terminus.compareToIgnoreCase("ALNDR") == 0 )
							{
								terminus = "Alandur Metro Station";
							} 
							
							// A new hour block starts whenever the departure hour changes: 905 and
							// 915 share one block, and 1002 opens the next. Rows are grouped in
							// the order the cursor returns them.
							if(depHour != currentHour)
							{
								fullTimetableHtml = fullTimetableHtml + "</table>"+" " +
								"<p style='background-color:#A4A4A4; padding:5px;'><b>"
								+ depHour + " - "+ (depHour+1) +" Hours</b></p>" + 
								"<table border=1 style='width:100%' CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>";
								currentHour = depHour;
							}
							
							// only trains departing inside the requested time window are listed
							if((departure >= currentTime)&&(departure <= endTime))
							{
								Log.v("current times ",   "INSIDE TRAINDIRECT" + departure + " "+  currentTime) ;
								
								// Both bounds are inclusive: with a window of 1405 to 1605, a
								// train at 1605 is listed and one at 1606 is not. The button's id,
								// value and label are the train number.
								htmlString[0] = htmlString[0] + 
								"<tr>"+
								"<td>"+
								"<table>"+
								"<tr>"+
								"<td>"+
								"<button id=" +timetable.getInt(1) +" " +
								"onClick='showToast(\""+timetable.getInt(1) +"\")'"+
								 " style='vertical-align:center;width:100%;color: black;white-space:nowrap;text-align: center;text-shadow: 0 1px 2px rgba(0, 0, 0, 0.25);" +
								"background: #2ecc71;border: 0 none;line-height: 20px;"+
										"cursor: pointer;"+
										"-webkit-box-shadow: inset 0 -2px #28be68;" +
										"box-shadow: inset 0 -2px #28be68;"+
										"font-weight: bold;padding: 7px 10px;"+
										"border-radius: 2px 2px 2px 2px;display: inline-block;'"+
								" value="+
								timetable.getInt(1) + ">"+

									timetable.getInt(1)+

								"</button>" +
								"</td>" +
								"<td>"+terminus+"</td>"+ 
								"<td>"+trainType+"</td>" +
								"</tr>"+ 
								"<tr>"+ 
								"<td><b><center>"+strDepText+":"+strDepMinText+"</center></b></td>"+ 
								"<td>"+startName.trim()+"</td>"+ 
								"<td></td>" +
								"</tr>";


								htmlString[0] = htmlString[0] + 
								"<tr>"+ 
								"<td><b><center>"+strArrText+":"+strArrMinText+"</center></b></td>"+
								"<td>"+endName.trim()+"</td>"+ 
								"<td></td>" +
								"</tr>"+
								"</table>"+ 
								"</td>" +
								"</tr>";

								 // The Trip's endpoints are the names StationLookup returns for
								 // the start and end codes; count records how many trains this
								 // route listed.
								 trainlist.add(new Trip( timetable.getInt(1), 0, StationLookup.getNameForCode(startName),StationLookup.getNameForCode(endName), distance,time_trip, towardsname,  timetable.getString(3).trim(),  strDepText + ":" + strDepMinText,
								    		  strArrText + ":" +strArrMinText,terminus, stops)) ;
								
								count++;
							}
							
							
							// Full timetable rows show the raw terminus code from column 2, not
							// the expanded label.
							fullTimetableHtml = fullTimetableHtml + "<tr>"+
									"<td>"+timetable.getInt(1)+"</td>"+
								"<td>"+
									strDepText + ":" +
									strDepMinText+
									"</td>" +
						
									"<td>"+
									strArrText + ":" +
									strArrMinText+"</td>" +
									
									"<td>"+timetable.getString(2)+"</td>" +
									"<td>"+trainType+
									"</td>"+

									"</tr>"
									
								;
							}while (timetable.moveToNext());
					 
					timetable.close();
					// count is per route and reset after each route row, so each route without
					// upcoming trains shows this message.
					if(count==0)
					{
						htmlString[0] = htmlString[0] + 
								"<p><i>No more trains for this destination from here today</i></p>";
					}
					 
					// the stations between start and destination are collected once, from the first route
					if(stagesCollected==0)
					{
						boolean begin_copy=false;
						String stageName;
						Log.v("railapp",  "into train stage list");
						// For the first route, stage rows come in sort_order; column 1 is the
						// stage name.
						Cursor stageCursor = traindb.getRoutesByVia(from , to,route,sort_order );
						stageCount = 0;
						stageCursor.moveToFirst(); 
						// Copies from the first row that equals either endpoint through the next
						// such row. For rows A, B, C, D with start B and end D, stagesT becomes B,
						// C, D. If only one endpoint appears, copying runs to the last row.
						do{ 
							stageName = stageCursor.getString(1);
							if(stageName.compareToIgnoreCase(startName.trim()) == 0 || stageName.compareToIgnoreCase(endName.trim()) == 0 )
							{										
								if(begin_copy == true)	
								{
								stagesT[stageCount] = stageName;
								stageCount++;
								break;
								}
								begin_copy = true;
							}
									Log.v("railapp",  "train stage list" + stageName);
									if(begin_copy == true)	
									{
									Log.v("railapp",  "inseide fuser train stage list" + stageName);
									stagesT[stageCount] = stageName;
									stageCount++;
									}
									Log.v("railapp",  "train stage list" + stageCursor.getString(1));									
								
						}while(stageCursor.moveToNext());
						// Set even when neither endpoint appeared, so later routes never retry the
						// walk.
						stagesCollected =1;
						stageCursor.close();
									}
					
					
					htmlString[0] = htmlString[0] + 
							"</table></div>";
					
					fullTimetableHtml = fullTimetableHtml + "</table></div>";
					// On the last route the notes are set and noDirectRoute is set to 0, so the summary
					// row is added.
					if(routeCursor.moveToNext() == false)
					{
						frequency_note = "Low Frquency ";
						
					 // A fixed text; the trip time is not inserted.
					 calc_note= " Trip Time - mts.";
					 noDirectRoute = 0;
					 break;
					}
					// Reset for the next route's upcoming count.
					count =0;
					
				}
					}
			else
			{
				
				// No direct route sets noDirectRoute to 1, so no summary row is prepended.
				noDirectRoute = 1;
				htmlString[0] = htmlString[0] + 
						"<p><i> No direct train from </i><b>"+ startName.trim() +
						"</b> <i>to</i> <b>"+ endName.trim() +"</b>.";
			}
				} catch (Exception e) {
				}
			// Reached after the inner catch as well, so the route cursor is closed even when a
			// route failed.
			routeCursor.close();
			}
			// stageCount is 0 unless stages were collected, so with no route every slot is
			// cleared.
			for(;stageCount<50; stageCount++)
			{
				stagesT[stageCount] = null;
			}
		int i=0;
		// Logs only the first 29 slots.
		for(i=0;i<29;i++)
		{
			Log.v("railapp", "rail" + stagesT[i]);
		}
		}
			
           catch (SQLException e2) {
				// A database error only appends text to the local HTML; the list returned is
				// whatever was built.
				htmlString[0] = htmlString[0] + "not found";
				
			}
		
		 // Nearby names are every place within 4000 units in each direction of the start stop,
		 // then of the end stop, without duplicates, blanks or the endpoint itself.
		 ArrayList<String> nearby = new ArrayList<String>();
		 // An unknown stop leaves the coordinates at 0, 0, so the box is centred there.
		 int[] startCoords = getStopCoordinates(dbGeoHelper ,  startName.trim() );
         ArrayList<String> areaNames = new ArrayList<String>();
         // queryNames closes the helper; the end-stop lookup below uses the same helper again.
         areaNames = queryNames(dbGeoHelper, startCoords[0]-4000, startCoords[1]-4000, startCoords[0]+4000, startCoords[1]+4000);
         for( String name: areaNames )
         {
         		Log.v("sqr between", name);
         		// Exact-text duplicate check; the names arrive upper-cased and trimmed from
         		// queryNames.
         		if(!nearby.contains(name) &&(name.compareToIgnoreCase("") != 0) && (name.compareToIgnoreCase(startName.trim()) != 0))
         		{
         			nearby.add(name);
         		}
         }
		 
         int[] endCoords = getStopCoordinates(dbGeoHelper ,  endName.trim() );
         areaNames = new ArrayList<String>();
         areaNames = queryNames(dbGeoHelper, endCoords[0]-4000, endCoords[1]-4000, endCoords[0]+4000, endCoords[1]+4000);
         for( String name: areaNames )
         {
         		Log.v("sqr between", name);
         		if(!nearby.contains(name)&&(name.compareToIgnoreCase("") != 0) && (name.compareToIgnoreCase(endName.trim()) != 0))
         		{
         			nearby.add(name);
         		}
         		
         }
			
		int slot=0;
		// stationsT has 50 slots, so only the first 50 nearby names are kept.
		for (String station : nearby) {
			if (slot < stationsT.length) stationsT[slot] = station.trim();
			slot++;
		}
        
		htmlString[0] = htmlString[0] +  "</body></html>";
		fullTimetableHtml = fullTimetableHtml +  "</body></html>";
		
		Log.v("railapp", "before stitching "+htmlString[0]);
	        
	    // The full timetable goes into slot 1 of the local array.
	    htmlString[1] = fullTimetableHtml;
		
		if(noDirectRoute==0)
		{
			// The summary values come from the last route row processed, since each row overwrote
			// the distance, stops and trip time.
			trainRowsHtml = htmlString[0];
			// A literal 0 precedes the hours, so 1 hour 35 minutes reads "01h 35m".
			htmlString[0] = pageHeader + 
				"<table style='width:100%;'>" +
				"<tr>" +
				"<td style='width:30%; white-space: nowrap;' align='left'><b>"+distance+" Kms.</b></td>" +
				"<td style='width:40%; white-space: nowrap;' align='center'><b>"+stops+" Stops</b></td>" +
				"<td style='width:30%; white-space: nowrap;' align='right'><b>0"+tripHours + "h " + tripMinutes +"m "+
				"</b></td>" +
				"</tr></table>"+
					trainRowsHtml;
		}
		
		
		Log.v("railapp", "train html "+htmlString[0]);
		Log.v("railapp", "train html "+fullTimetableHtml);	    
		
		// Only the Trip list is returned; the HTML stays in the static fields.
		return trainlist;
	}

	/**
	 * maxRows is the first stage column of a bus route row (10). entryCount is set to 1 by the bus
	 * stop finders and to 3 by findRoutes.
	 */
	public static int maxRows=10,entryCount=0;

	/**
	 * Lists the bus routes passing one stop: an Announcement first, then a "No Bus Routes Found"
	 * entry if there are none, then one Station per route in Station's own sort order. sourceStop
	 * and destStop go only to the Announcement. stageNames and entryValues are cleared with the
	 * stop name in slot 0, and both static labels are reset to " ".
	 */
	public List findRoutesForStop(String locationName,String sourceStop,String destStop)
	{
		RouteDatabase mrDbHelper= RouteDatabase.getInstance(context);
		GeoPointDatabase.getInstance(context);
		ArrayList<Station> stageList=new ArrayList<Station>();
		List<Object> toreturn=new ArrayList<Object>();
		entryCount=1;
		ArrayList<String> tokens = new ArrayList<String>();
		for(int i=0;i<50;i++)stageNames[i]=null;
		for(int i=0;i<50;i++)entryValues[i]=null;
		stageNames[0]=locationName;
		frequencyLabel=" ";
		destinationName=" ";
		String [] toReturnStr=new String[2];
		toReturnStr[0]=null;
		toReturnStr[0]="<html><head>"
				+"	<script type='text/javascript'>"
				+"function showToast(message){"
				+"app.makeToast(message, 10); "
				+"return false;"
				+"}"
				+"</script>"
				+"</head>"
				+"<body>"
				+"<table>"
				+"<tr><td></td></tr><tr><td></tr></td>";
		try
		{
			String location=locationName.toUpperCase().trim();
			// Route rows share the bus route layout: counts in columns 0 and 2 to 5, origin and
			// destn by name, stages from column 10.
			Cursor cur= mrDbHelper.getRoutesByStage(location);
			int routeColumn=cur.getColumnIndex("route_no_id");
			if("noval".compareToIgnoreCase("noval")!=0)
			{
				toReturnStr[0]+="<div><center><b>"+"noval".toUpperCase().trim()+"</b></center></div><div><p><center>Nearest Stop - <b>"+locationName.toUpperCase()+"</b></center></p></div>";
			}
			// Only the do-while below reads rows, starting with the first. On an empty cursor its
			// first read fails, and the catch appends its text and leaves stageList empty.
			cur.moveToFirst();
			if (cur != null)
			{
				// The header reports the cursor's row count even if rows fail later.
				toReturnStr[0]+="<div><center><b>"+cur.getCount()+"</b> Buses passing through <b>"+locationName.toUpperCase().trim()+"</b></center></div><table  style='width:100%;' border=1 CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES><tr><th>ROUTE</th><th>SOURCE - DESTINATION</th></tr>";
				try
				{
					do {
						// factor is twice column 0 over the sum of columns 2 to 5, in integer
						// division: 60 with a sum of 8 gives 15, and a zero sum leaves 0.
						int frequency=cur.getInt(0);
						int totalRoutes=cur.getInt(2)+cur.getInt(3)+cur.getInt(4)+cur.getInt(5);
						int factor=0;
						if(totalRoutes!=0)factor=frequency*2/totalRoutes;
						String routeNo=cur.getString(routeColumn);
						// The Station gets the route number, origin, destination and factor;
						// these, not the HTML, are what callers receive.
						stageList.add(new Station(routeNo,cur.getString(cur.getColumnIndex("origin")),cur.getString(cur.getColumnIndex("destn")),factor));
						// Walks from column 10 until it reaches the column whose trimmed text
						// equals the stop.
						int stageIndex=10;
						while(stageIndex<cur.getColumnCount())
						{
							String stageName=cur.getString(stageIndex).trim();
							if(location.compareToIgnoreCase(stageName)!=0)
							{
								stageIndex++;
								continue;
							}
							break; //prev stage is stageIndex-1
						}
						// Finds the first empty stage from column 10: stages in 10 to 14 and "" in
						// 15 give j 15 and lastStage 14. A null column throws in compareTo, and
						// the catch keeps j at that column, so lastStage is again the column
						// before it.
						int j=maxRows;//maxrows=10
						try {
							while(j<cur.getColumnCount())
							{
								String stage=cur.getString(j);
								int k=stage.compareTo("");
								if(k==0)
								{
									break;
								}
								j++;
							}
						}
						catch (Exception ins)
						{
							toReturnStr[0]+=ins.getMessage();
						}
						int lastStage=j-1;
						// Each route's row shows its first stage and its last non-empty stage.
						toReturnStr[0]+="<tr><td><center>"
								+"<b><button id="+routeNo+" onClick='showToast(\""+routeNo+"\")'"
								+" style='vertical-align:center;width:100%;color: black;white-space:nowrap;text-align: center;text-shadow: 0 1px 2px rgba(0, 0, 0, 0.25);background: #2ecc71;border: 0 none;line-height: 20px;cursor: pointer;-webkit-box-shadow: inset 0 -2px #28be68;box-shadow: inset 0 -2px #28be68;font-weight: bold;padding: 7px 10px;border-radius: 2px 2px 2px 2px;display: inline-block;' value="+routeNo+">"+routeNo+"</b>"
								+"</center></button>"
								+"</td><td>"+cur.getString(maxRows).toUpperCase().trim()+" - "+cur.getString(lastStage).toUpperCase().trim()+" </td></tr>";
					} while(cur.moveToNext());
				}
				catch (Exception ins)
				{
					toReturnStr[0]+="<br/><br/><p><i>Bus Route: "+locationName+" is not found</i></p>"+ins.getMessage();
				}
			}
		} catch (SQLException e1)
		{
			toReturnStr[0]+="not found";
		}
		toReturnStr[0]+="</table></table></body></html>";
		// With this empty token the size check always passes, so the Announcement is always the
		// first element.
		tokens.add("");
		if(tokens.size()!=0){
			// Its count is the number of routes read.
			toreturn.add(new Announcement(locationName,stageList.size(),"Wait",tokens,sourceStop,destStop));
		}
		if(stageList.size()==0){
			toreturn.add(new KeyValue("StageFragment","No Bus Routes Found"));
		}
		// Sorted by Station's own ordering, then appended after the announcement and any not-found
		// entry.
		Collections.sort(stageList);
		for(Station s:stageList){
			toreturn.add(s);
		}
		toReturnStr[1]+="</table></body></html>";
		// The list holds objects of mixed types; callers tell them apart by class.
		return toreturn;
	}
	/**
	 * Returns the place's coordinates as two ints from columns 1 and 2 of getPlaceById, cast from
	 * double, so 130824.9 becomes 130824. If several rows match, the last one wins; a missing
	 * place or any error leaves {0, 0}.
	 */
	public int[] getStopCoordinates(GeoPointDatabase placesDb,String stage)
	{
		int [] latlng=new int[2];
		try
		{
			Cursor cur = placesDb.getPlaceById(stage.trim());
			// The do-while reads the first row before checking; on an empty cursor that read fails
			// inside the row try and the zeros remain.
			cur.moveToFirst();
			if(cur!=null)
			{
				do {
					try
					{
						latlng[0]=(int)(cur.getDouble(1));
						latlng[1]=(int)(cur.getDouble(2));
						cur.getString(0).toUpperCase().trim();
					}
					catch(Exception ex)
					{
					}
				} while(cur.moveToNext());
			}
			// Closed on the normal path; an exception before this point is swallowed by the outer
			// catch.
			cur.close();
		}
		catch (Exception e) {
		}
		return latlng;
	}

	/**
	 * Builds HTML for one train's departures towards a destination, split into weekday, Sunday and
	 * all-day grids. The destination code is shown as a known label when recognised, otherwise as
	 * given.
	 */
	public String buildTimetableHtml(String train,String destination,String source){
		TrainDatabase mhDbHelper = TrainDatabase.getInstance(context);
		String html="<p align=center>Destination - <b>";
		// Case-insensitive match against a fixed set of codes; findDirectTrains and findRoutes
		// label the same codes.
		if(destination.compareToIgnoreCase("msb")==0)
		{
			html+="MSB - Chennai Beach";
		}
		else if(destination.compareToIgnoreCase("mas")==0)
		{
			html+="MAS - Chennai Central";
		}
		else if(destination.compareToIgnoreCase("TBM")==0)
		{
			html+="TBM - Tambaram";
		}
		else if(destination.compareToIgnoreCase("VLCY")==0)
		{
			html+="VLCY - Velachery";
		}
		else if(destination.compareToIgnoreCase("CGL")==0)
		{
			html+="CGL - Chengalpattu";
		}
		else if(destination.compareToIgnoreCase("TRL")==0)
		{
			html+="TRL - Thiruvallur";
		}
		else if(destination.compareToIgnoreCase("TMLP")==0)
		{
			html+="TMLP - Thirumalpur";
		}
		else if(destination.compareToIgnoreCase("AVD")==0)
		{
			html+="AVD - Avadi";
		}
		else if(destination.compareToIgnoreCase("AJJ")==0)
		{
			html+="AJJ - Arakkonam";
		}
		else if(destination.compareToIgnoreCase("trt")==0)
		{
			html+="TRT - Tiruttani";
		}
		else if(destination.compareToIgnoreCase("pres")==0)
		{
			html+="PRES - Pattabiram E Depot";
		}
		else if(destination.compareToIgnoreCase("spe")==0)
		{
			html+="SPE - Sullurpeta";
		}
		else if(destination.compareToIgnoreCase("pon")==0)
		{
			html+="PON - Ponneri";
		}
		else if(destination.compareToIgnoreCase("gpd")==0)
		{
			html+="GPD - Gummidipoondi";
		}
		else if(destination.compareToIgnoreCase("enr")==0)
		{
			html+="ENR - Ennore";
		}
		else if(destination.compareToIgnoreCase("STM")==0)
		{
			html+="STM - St Thomas Mount";
		}
		else if(destination.compareToIgnoreCase("PV")==0)
		{
			html+="PV - Pallavaram";
		}
		else if(destination.compareToIgnoreCase("CJ")==0)
		{
			html+="CJ - Kancheepuram";
		}
		else if(destination.compareToIgnoreCase("vlr")==0)
		{
			html+="VLR - Vellore Contonment";
		}
		else if(destination.compareToIgnoreCase("KBT")==0)
		{
			html+="KBT - Kadambattur";
		}
		else if(destination.compareToIgnoreCase("KYMBD")==0)
		{
			html+="Koyambedu Metro Station";
		}
		else if(destination.compareToIgnoreCase("ALNDR")==0)
		{
			html+="Alandur Metro Station";
		}
		else
		{
			html+=destination;
		} html+="</b></p>";
		// Each grid starts with an open row; rows are closed only when a table is emitted below.
		String htmlDataS="<table width=100%><tr>",htmlDataW="<table width=100%><tr>",htmlDataAD="<table width=100%><tr>";
		int sundaycount=0;
		int wdaycount=0;
		int adaycount=0;
		// Rows are read by position: column 0 is the day code and column 1 the departure as an
		// HHMM string.
		Cursor crsr = mhDbHelper.getDayFrequencies(train,destination,source);
		// Day code "S" feeds the Sunday table and "W" the weekday table. Any other code goes to
		// the all-day table. With no rows, no table is added.
		if (crsr.moveToFirst())
		do {
			String day=crsr.getString(0);

			if(day.compareToIgnoreCase("S")==0)
			{
				if(sundaycount==6)
				{
					sundaycount=1;
					htmlDataS+="</tr><tr>";
				}
				{
					String deptime=crsr.getString(1);  
					// This is not inside a try, so a time that is not a plain integer throws out
					// of the method.
					int departure=Integer.parseInt(deptime);
					int dephr=departure/100;
					// For example, "0905" parses to 905 and gives "09:05".
					int depmin=(departure)%100;

					// The first time moves the counter from 0 to 1, and each added time raises it
					// by one. Times go in at counts 1 to 5, so a table row holds five times before
					// the counter reaches 6 and the next time opens a new row.
					if(sundaycount==0)sundaycount++;

					String timeText=String.format("%02d", dephr)+":"+String.format("%02d", depmin);
					htmlDataS+="<td>"+timeText+"</td>";
					sundaycount++;
				}
			}
			else if(day.compareToIgnoreCase("W")==0)
			{
				// Weekday grid, with the same five-per-row counter as the Sunday grid, so the
				// sixth time starts a second row.
				if(wdaycount==6)
				{
					wdaycount=1;
					htmlDataW+="</tr><tr>";
				}
				{
					String deptime=crsr.getString(1);  
					int departure=Integer.parseInt(deptime);
					int dephr=departure/100;
					int depmin=(departure)%100;

					if(wdaycount==0)wdaycount++;

					String timeText=String.format("%02d", dephr)+":"+String.format("%02d", depmin);
					htmlDataW+="<td>"+timeText+"</td>";
					wdaycount++;
				}
			}
			else
			{
				// Any day code other than S or W lands in the all-day grid.
				if(adaycount==6)
				{
					adaycount=1;
					htmlDataAD+="</tr><tr>";
				}
				{
					String deptime=crsr.getString(1);  
					int departure=Integer.parseInt(deptime);
					int dephr=departure/100;
					int depmin=(departure)%100;
					if(adaycount==0)adaycount++;

					String timeText=String.format("%02d", dephr)+":"+String.format("%02d", depmin);
					htmlDataAD+="<td>"+timeText+"</td>";
					adaycount++;
				}
			}
		} while (crsr.moveToNext());
		crsr.close();
		// Tables are added weekday first, then Sunday, then all-day; a counter above 0 means at
		// least one time was added.
		if(wdaycount>0)html+="<p align=center><b>Week Day Service</b></p><table>"+htmlDataW+"</tr></table>";
		if(sundaycount>0)html+="<p align=center><b>Sunday Service</b></p><table>"+htmlDataS+"</tr></table>";
		if(adaycount>0)html+="<p align=center><b>All Day Service</b></p><table>"+htmlDataAD+"</tr></table>";
		return html;
	}
	/**
	 * Returns one "a#b#c#d" string per row of getRouteStages(dayfreq): the text in column 0
	 * followed by the integers in columns 1 to 3, e.g. "X#905#3#7". On an error the list built so
	 * far is returned.
	 */
	public ArrayList getRouteStops(String trainno,String sourcestn,int dayfreq){
		ArrayList<String > arrival=new ArrayList<String>();
		TrainDatabase mhDbHelper = TrainDatabase.getInstance(context);
		try
		{
			Cursor cur = mhDbHelper.getRouteStages(dayfreq);
			cur.moveToFirst();
			// The first row is read before any check, so an empty cursor throws into the outer
			// catch and the list comes back empty.
			if(cur!=null)
			{
				do {
					String arr=cur.getString(0);
					int dep=cur.getInt(1);
					int frm=cur.getInt(2);
					int to=cur.getInt(3);
					arrival.add(arr+"#"+dep+"#"+frm+"#"+to);
				} while (cur.moveToNext());
				cur.close();
			}
		} catch (Exception e) {
		}

		return arrival;
	}
	/**
	 * Lists routes like findRoutesForStop, and also gathers nearby stages: the stages just before
	 * and after this stop on each route, plus the places within 4000 units of it. These names
	 * become the Announcement's tokens and fill entryValues, and the Announcement is added only
	 * when at least one exists.
	 */
	public List findRoutesAndStages(String locationName)
	{
		RouteDatabase mrDbHelper= RouteDatabase.getInstance(context);
		GeoPointDatabase latlngDbHelper= GeoPointDatabase.getInstance(context);
		ArrayList<Station> stageList=new ArrayList<Station>();
		List<Object> toreturn=new ArrayList<Object>();
		entryCount=1;
		ArrayList<String> tokens = new ArrayList<String>();
		for(int i=0;i<50;i++)stageNames[i]=null;
		for(int i=0;i<50;i++)entryValues[i]=null;
		stageNames[0]=locationName;
		frequencyLabel=" ";
		destinationName=" ";
		String [] toReturnStr=new String[2];
		toReturnStr[0]=null;
		toReturnStr[0]="<html><head>"
				+"	<script type='text/javascript'>"
				+"function showToast(message){"
				+"app.makeToast(message, 10); "
				+"return false;"
				+"}"
				+"</script>"
				+"</head>"
				+"<body>"
				+"<table>"
				+"<tr><td></td></tr><tr><td></tr></td>";
		try
		{
			String location=locationName.toUpperCase().trim();
			Cursor cur= mrDbHelper.getRoutesByStage(location);
			int routeColumn=cur.getColumnIndex("route_no_id");
			if("noval".compareToIgnoreCase("noval")!=0)
			{
				toReturnStr[0]+="<div><center><b>"+"noval".toUpperCase().trim()+"</b></center></div><div><p><center>Nearest Stop - <b>"+locationName.toUpperCase()+"</b></center></p></div>";
			}
			cur.moveToFirst();
			if (cur != null)
			{
				toReturnStr[0]+="<div><center><b>"+cur.getCount()+"</b> Buses passing through <b>"+locationName.toUpperCase().trim()+"</b></center></div><table  style='width:100%;' border=1 CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES><tr><th>ROUTE</th><th>SOURCE - DESTINATION</th></tr>";
				try
				{
					do {
						// Same factor as findRoutesForStop, e.g. 90 with a sum of 12 gives 15.
						int frequency=cur.getInt(0);
						int totalRoutes=cur.getInt(2)+cur.getInt(3)+cur.getInt(4)+cur.getInt(5);
						int factor=0;
						if(totalRoutes!=0)factor=frequency*2/totalRoutes;
						String routeNo=cur.getString(routeColumn);
						stageList.add(new Station(routeNo,cur.getString(cur.getColumnIndex("origin")),cur.getString(cur.getColumnIndex("destn")),factor));
						int stageIndex=10;
						// Leaves stageIndex at the stop's column when the route contains it.
						while(stageIndex<cur.getColumnCount())
						{
							String stageName=cur.getString(stageIndex).trim();
							if(location.compareToIgnoreCase(stageName)!=0)
							{
								stageIndex++;
								continue;
							}
							break; //prev stage is stageIndex-1
						}
						//populate near by stage list
						String prev=stageIndex>maxRows?cur.getString(stageIndex-1).toUpperCase().trim():"";
						String next=stageIndex+1<cur.getColumnCount()&&!cur.isNull(stageIndex+1)?cur.getString(stageIndex+1).toUpperCase().trim():"";
						// Duplicates and blanks are skipped, so each neighbour appears once
						// however many routes share it.
						if(tokens.contains(prev)==false && prev.compareToIgnoreCase("")!=0){
							tokens.add(prev.toUpperCase().trim());
						}
						if(tokens.contains(next)==false && next.compareToIgnoreCase("")!=0){
							tokens.add(next.toUpperCase().trim());
						}
						// Same end-of-route scan as in findRoutesForStop.
						int j=maxRows;//maxrows=10
						try {
							while(j<cur.getColumnCount())
							{
								String stage=cur.getString(j);
								int k=stage.compareTo("");
								if(k==0)
								{
									break;
								}
								j++;
							}
						}
						catch (Exception ins)
						{
							toReturnStr[0]+=ins.getMessage();
						}
						int lastStage=j-1;
						toReturnStr[0]+="<tr><td><center>"
								+"<b><button id="+routeNo+" onClick='showToast(\""+routeNo+"\")'"
								+" style='vertical-align:center;width:100%;color: black;white-space:nowrap;text-align: center;text-shadow: 0 1px 2px rgba(0, 0, 0, 0.25);background: #2ecc71;border: 0 none;line-height: 20px;cursor: pointer;-webkit-box-shadow: inset 0 -2px #28be68;box-shadow: inset 0 -2px #28be68;font-weight: bold;padding: 7px 10px;border-radius: 2px 2px 2px 2px;display: inline-block;' value="+routeNo+">"+routeNo+"</b>"
								+"</center></button>"
								+"</td><td>"+cur.getString(maxRows).toUpperCase().trim()+" - "+cur.getString(lastStage).toUpperCase().trim()+" </td></tr>";
					} while(cur.moveToNext());
				}
				catch (Exception ins)
				{
					toReturnStr[0]+="<br/><br/><p><i>Bus Route: "+locationName+" is not found</i></p>"+ins.getMessage();
				}
			}
		} catch (SQLException e1)
		{
			toReturnStr[0]+="not found";
		}
		toReturnStr[0]+="</table></table></body></html>";
		// A failure anywhere in this block skips the rest of it; if the failure comes before the
		// announcement is added, the method returns an empty list.
		try
		{
			// The stop's own coordinates centre a box 4000 units wide on each side.
			int[] latlng=getStopCoordinates(latlngDbHelper, locationName.trim());
			ArrayList<String> tmpstageList=new ArrayList<String>();
			// stages within the surrounding box of the stop
			ArrayList<String> stops = (ArrayList<String>) queryNames(latlngDbHelper,latlng[0]-4000, latlng[1]-4000, latlng[0]+4000, latlng[1]+4000);
			for(String stageName:stops){
				// A place name joins the tokens unless it is already present, blank or the stop
				// itself.
				if(tokens.contains(stageName)==false && stageName.compareToIgnoreCase("")!=0 && stageName.compareToIgnoreCase(locationName.trim())!=0){
					tokens.add(stageName);
				}
			}
			toReturnStr[1]= "<html><body"+"<div><center><b>Stages near by "+locationName.toUpperCase().trim()+"</b></center></div><table>";
			int slot=0;
			// entryValues has 50 slots, so only the first 50 tokens are kept there.
			for(String token:tokens){
				// Each token costs one route query; its count is shown only in the HTML.
				Cursor routeCursor=mrDbHelper.getRoutesByStage(token.trim());
				routeCursor.moveToFirst();
				// entryValues keeps the first 50 tokens in order; later tokens are counted but not
				// stored.
				if(slot<entryValues.length)entryValues[slot]=token.trim();
				toReturnStr[1]+="<tr><td>" 
				+token+"</td><td>"+routeCursor.getCount()+" Routes</td></tr>";
				routeCursor.close();
				slot++;
			}
			// Added only when tokens exist, unlike in findRoutesForStop, where the announcement is
			// unconditional.
			if(tokens.size()!=0){
				toreturn.add(new Announcement(locationName,stageList.size(),"Wait",tokens));
			}
			if(stageList.size()==0){
				toreturn.add(new KeyValue("StageFragment","No Bus Routes Found"));
			}
			Collections.sort(stageList);
			for(Station s:stageList){
				toreturn.add(s);
			}
			toReturnStr[1]+="</table></body></html>";
		}
		catch(Exception e)
		{
		}

		return toreturn;
	}
	
	/**
	 * Returns the distinct line codes from column 0 of getRouteNamesByStage for a station code, in
	 * cursor order; a code repeated across rows is kept once.
	 */
	public ArrayList<String> getInterchangeTrains(String stationCode){
		ArrayList<String > train_list=new ArrayList<String>();
		Cursor crs=TrainDatabase.getInstance(context).getRouteNamesByStage(stationCode);
		if(crs==null){
			Log.v("INTERCHANGE gettrain","NULL");
		}
		// An empty cursor skips the loop and returns an empty list.
		if(crs.moveToFirst())
		do{
			String lineName=crs.getString(0);
			Log.v("INTERCHANGE gettrain",lineName);
			if(train_list.contains(lineName)==false)
				train_list.add(lineName);
		}while(crs.moveToNext());
		crs.close();
		return train_list;
	}

    /**
     * Up to 50 names near the searched stops, written by findRoutes and findRoutesAndStages and
     * cleared by the bus stop finders.
     */
    public static String[] entryValues = new String[50];
    /**
     * Full timetable HTML built by findRoutes, grouped by departure hour.
     */
    public static String htmlBody = null;
    /**
     * Upcoming-train rows HTML from findRoutes, saved before the summary row is prepended.
     */
    public static String cachedHtml = null;

    /**
     * currentTime is a time written as an HHMM integer (e.g. 14:05 is 1405) and is compared with
     * each departure. The returned list is never empty: it holds a Category header followed by its
     * Trip rows for each route, interchange rows, or a single "Route Not Found" entry. Both names
     * must be at least two characters after trimming, or the substring calls throw.
     */
    public List findRoutes(String origin,String destination,int currentTime)
    {
        // Set to 3 here; the bus stop finders set it to 1.
        entryCount = 3;
        List foundRows = new ArrayList();
        GeoPointDatabase gdbHelper = GeoPointDatabase.getInstance(context);
        TrainDatabase tdbHelper = TrainDatabase.getInstance(context);


        int cursorRow = 0;
        int  stagesCollected=0;
        int hrs = 0;
        int min = 0;
        String lineName = "";
        int timeinMinutes;
        int stops = 0;
        int kms = 0;
        int stageCount = 0;
        int timetable;

        ArrayList<Trip> trips = new ArrayList<Trip>();


        String[] htmlArray = new String[2];

        frequencyLabel =  " ";
        destinationName = " ";


        int rowIndex =0;



            // Both static arrays are cleared before any query, so a failed search leaves them
            // empty.
            for (rowIndex=0;rowIndex<50;rowIndex++)
            {
                stageNames[rowIndex] = null;
            }

            for (rowIndex=0;rowIndex<50;rowIndex++)
            {
                entryValues[rowIndex] = null;
            }

        int iOriginLength = origin.trim().length();
        int iDestLength = destination.trim().length();

        // The title drops the last two characters of each trimmed name, so a ten-character name
        // keeps its first eight.
        String originName =  origin.trim().substring(0,iOriginLength-2);
        String destStopName = destination.trim().substring(0,iDestLength-2);

        htmlArray[0]="<html><head>\t<script type='text/javascript'>function showToast(message){app.makeToast(message, 10); return false;}</script></head><body>";

        htmlArray[0] = htmlArray[0] + "<div style='padding:5px;'><center><b>"+originName+" - "+destStopName+"</b></center></div>";

         htmlBody = "<html><body>"+"<div style='padding:5px;'><center><b>"+originName+" - "+destStopName+"</b></center></div>";
        String pageHeader = htmlArray[0];
        htmlArray[0] = "";

        Calendar now = Calendar.getInstance();
        int nwhrs = now.get(Calendar.HOUR_OF_DAY); // Get hour in 24 hour format
        int nwmin = now.get(Calendar.MINUTE);

        int nw = (nwhrs*100) + nwmin;
        String towards = null;


        // The database is queried with codes; the caller's names are used for matching stages, for
        // labels and for the Trips.
        String originCode = StationLookup.getCodeForName(origin.trim());
        String destinationCode = StationLookup.getCodeForName(destination.trim());
        Cursor cur;



        try {
            cur = tdbHelper.getTransferRoutes(originCode,destinationCode);
            cursorRow = cur.getColumnIndex("lvl");

            cur.moveToFirst();
            if (cur != null) {

                try {

                    Log.v("INTERCHANGE",origin + " "+originCode+" " +destination + destinationCode +" "+cur.getCount());

                    // With no direct route, the interchange search runs with the same codes and
                    // time, and its entries become the whole result.
                    if(cur.getCount() == 0)
                    {
                      ArrayList interchanges =  findInterchanges(originCode,destinationCode, currentTime);
                        Log.v("INTERCHANGE","CHECK"+interchanges.size());

                        if (interchanges.size()==0 || interchanges == null)
                        {
                            foundRows.add(new KeyValue("Route Not Found","No Trains on this Route at this hour"));

                        }
                        else
                        {
                            foundRows.addAll(interchanges);
                        }
                    }
                    else
                    {
                        // No HHMM hour is 100, so the first timetable row always opens an hour
                        // block.
                        int currentHour=100;

                    do {

                          // Row layout: 0 line code, 1 direction, 2 km, 3 minutes, 4 stops, 5
                          // route, 6 route id.
                          String lineCode = cur.getString(0);
                            String direction = (cur.getString(1).toUpperCase()).trim();
                            String route = cur.getString(5);

                            int routeId = cur.getInt(6);

                        Log.v("INTERCHANGE count",lineCode + " "+route);

                            // Static and overwritten for each route row, so the last row's
                            // direction decides the stage order that buildScheduleList later
                            // passes to its queries.
                            sortOrder = "";
                            if(direction.compareToIgnoreCase("D") == 0)
                            {
                                sortOrder = "ASC";
                            }
                            else
                            {
                                sortOrder = "DESC";
                            }
                            // Negative values are turned positive, as in findDirectTrains.
                            kms    = cur.getInt(2);
                            timeinMinutes   = cur.getInt(3);
                            stops  = cur.getInt(4);

                            if(stops < 0) stops = -stops;

                            hrs = 0;
                            min = 0;

                            if(kms < 0) kms = -kms;
                            if(timeinMinutes <0) timeinMinutes = -timeinMinutes;


                            // For example, 130 minutes gives 2 hours and 10 minutes.
                            hrs = timeinMinutes/60;
                            min = timeinMinutes%60;

                            // Same timetable layout as findDirectTrains: 0 departure, 1 train
                            // number, 2 terminus, 3 type, 4 arrival.
                            Cursor tcur = tdbHelper.getTimetable(originCode, destinationCode, lineCode, direction);
                            timetable = 0;



                            htmlArray[0] = htmlArray[0] + "<div style='background-color:#A4A4A4; padding:5px;'><center><b>";

                            htmlBody = htmlBody + "<div style='background-color:#A4A4A4; padding:5px;'><center><b>";

                        // Both are reset for each row; a line code with no case leaves them empty,
                        // so the heading and the Category's line name are blank.
                        towards = "";
                        lineName = "";

                        if (lineCode.trim().compareToIgnoreCase("msb_tml") == 0)
                        {
                            if(direction.compareToIgnoreCase("D") == 0)
                            {
                                towards = "Towards Tambaram, Chengalpattu, Thirumalpur";
                                lineName = "Chennai Beach - Tambaram, Chengalpattu, Thirumalpur Line";
                            }
                            else
                            {
                                towards =  "Towards Beach";
                                lineName = "Chennai Beach - Tambaram, Chengalpattu, Thirumalpur Line";
                            }
                        }
                        else
                        if (lineCode.trim().compareToIgnoreCase("msb_vly") == 0)
                        {
                            if(direction.compareToIgnoreCase("D") == 0)
                            {
                                towards = "Towards Velacherry";
                                lineName = "Chennai Beach - Velachery Line";

                            }
                            else
                            {
                                towards =  "Towards Beach";
                                lineName = "Chennai Beach - Velachery Line";

                            }
                        }
                        else
                        if (lineCode.trim().compareToIgnoreCase("masmsb_trt") == 0)
                        {

                            if(direction.compareToIgnoreCase("D") == 0)
                            {

                                towards =  "Towards  Avadi, Thiruvallur, Arakkonam, Thiruttani";
                                lineName = "Chennai Beach/Central - Avadi, Thiruvallur, Arakkonam, Thiruttani Line";

                            }
                            else
                            {
                                towards =  "Towards Beach/Central";
                                lineName = "Chennai Beach/Central - Avadi, Thiruvallur, Arakkonam, Thiruttani Line";

                            }
                        } else if (lineCode.trim().compareToIgnoreCase("masmsb_slr") == 0)
                        {

                            if(direction.compareToIgnoreCase("D") == 0)
                            {

                                towards =  "Towards  Gummidipoondi, Sullurpeta";
                                lineName = "Chennai Beach/Central - Gummidipoondi Line";

                            }
                            else
                            {
                                towards =  "Towards Beach/Central";
                                lineName = "Chennai Beach/Central - Gummidipoondi Line";

                            }
                        } else if (lineCode.trim().compareToIgnoreCase("pon_trl") == 0)
                        {
                            towards =  "Thiruvallur - Ponneri";
                            lineName = "Thiruvallur - Ponneri Line";


                        } else if (lineCode.trim().compareToIgnoreCase("kymbd_alndr") == 0)
                        {
                            if(direction.compareToIgnoreCase("D") == 0)
                            {

                                towards =  "Towards Alandur";
                                lineName = "Koyambedu - Alandur Metro Line";


                            }
                            else
                            {
                                towards =  "Towards Koyambedu";
                                lineName = "Koyambedu - Alandur Metro Line";

                            }

                        } else if (lineCode.trim().compareToIgnoreCase("trt_vly") == 0)
                        {

                            if(direction.compareToIgnoreCase("D") == 0)
                            {

                                towards =  "Towards Velachery";
                                lineName = "Tiruttani - Velachery Line";


                            }
                            else
                            {
                                towards =  "Towards Tiruthani";
                                lineName = "Tiruttani - Velachery Line";

                            }
                        }else if (lineCode.trim().compareToIgnoreCase("slr_vly") == 0)
                        {
                            if(direction.compareToIgnoreCase("D") == 0)
                            {

                                towards =  "Towards Velachery";
                                lineName = "Sullurpeta - Velachery Line";


                            }
                            else
                            {
                                towards =  "Towards Sullurpeta";
                                lineName = "Sullurpeta - Velachery Line";

                            }
                        }
                            htmlArray[0] = htmlArray[0] + towards + "</b></center></div><br/><div><center><b>UpComing Trains</b></center></div><table style='width:100%;' border=1 CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>";

                            htmlBody = htmlBody + towards + "</b></center></div><div>";
                            // Cleared for each route, so each Category is followed only by its own
                            // trains.
                            trips.clear();

                            // An empty timetable throws on its first read, and the catch below
                            // ends the route loop, keeping what earlier routes added.
                            tcur.moveToFirst();
                            Log.v("INTERCHANGE", "" + tcur.getCount());
                            htmlBody = htmlBody + "<table style='width:100%;'><tr><th width=20%>Train#</th><th width=20%>Dep.</th><th width=20%>Arr.</th><th width=20%>Dstn.</th><th width=20%>Type</th></tr>";
                            do
                            {

                                 // For example, 1745 gives 17 and 45.
                                 int deptHrMin = tcur.getInt(0);
                                 int  arrHrMin = tcur.getInt(4);

                                int deptHr = deptHrMin/100;


                                int deptMin = deptHrMin%100;

                                int arrHr =0;
                                arrHr = arrHrMin/100;

                                int arrMin =0;

                                arrMin = arrHrMin%100;

                                String sdeptHr = String.format("%02d",deptHr);
                                String sdeptMin = String.format("%02d",deptMin);

                                String sarrHr = String.format("%02d",arrHr);
                                String sarrMin = String.format("%02d",arrMin);


                                // Fast, semi fast and memu fast are shown green and ladies red;
                                // any other type stays plain text. The markup is for the HTML
                                // pages; the Trip gets the plain type, which picks its colour.
                                String trainType = tcur.getString(3).trim();
                                if (trainType.compareToIgnoreCase("fast") == 0)
                                        trainType = "<p style='color:green'>"+trainType+"</p>";
                                else
                                    if (trainType.compareToIgnoreCase("semi fast") == 0)
                                        trainType = "<p style='color:green'>"+trainType+"</p>";

                                    else     if (trainType.compareToIgnoreCase("memu fast") == 0)
                                    trainType = "<p style='color:green'>"+trainType+"</p>";
                                else
                                    if (trainType.compareToIgnoreCase("ladies") == 0)
                                          trainType="<p style='color:red'>"+trainType+"</p>";

                                String stationTo = tcur.getString(2).trim();
                                if (stationTo.compareToIgnoreCase("msb") == 0 )
                                {
                                    stationTo = "MSB - CHENNAI BEACH";
                                }
                                else    if (stationTo.compareToIgnoreCase("mas") == 0 )
                                {
                                    stationTo = "MAS - CHENNAI CENTRAL";
                                }

                                else    if (stationTo.compareToIgnoreCase("TBM") == 0 )
                                {
                                    stationTo = "TBM - TAMBARAM";
                                }
                                else    if (stationTo.compareToIgnoreCase("VLCY") == 0 )
                                {
                                    stationTo = "VLCY - VELACHERY";
                                }
                                else    if (stationTo.compareToIgnoreCase("CGL") == 0 )
                                {
                                    stationTo = "CGL - CHENGALPATTU";
                                }
                                else    if (stationTo.compareToIgnoreCase("TRL") == 0 )
                                {
                                    stationTo = "TRL - THIRUVALLUR";
                                }
                                else    if (stationTo.compareToIgnoreCase("TMLP") == 0 )
                                {
                                    stationTo = "TMLP - THIRUMALPUR";
                                }

                                else    if (stationTo.compareToIgnoreCase("AVD") == 0 )
                                {
                                    stationTo = "AVD - AVADI";
                                }
                                else    if (stationTo.compareToIgnoreCase("AJJ") == 0 )
                                {
                                    stationTo = "AJJ - ARAKKONAM";
                                }
                                else    if (stationTo.compareToIgnoreCase("trt") == 0 )
                                {
                                    stationTo = "TRT - TIRUTTANI";
                                } else if (stationTo.compareToIgnoreCase("pres") == 0 )
                                {
                                    stationTo = "PRES - PATTABIRAM E DEPOT";
                                } else if (stationTo.compareToIgnoreCase("spe") == 0 )
                                {
                                    stationTo = "SPE - SULLURPETA";
                                } else if (stationTo.compareToIgnoreCase("pon") == 0 )
                                {
                                    stationTo = "PON - PONNERI";
                                } else if (stationTo.compareToIgnoreCase("gpd") == 0 )
                                {
                                    stationTo = "GPD - GUMMIDIPOONDI";
                                } else if (stationTo.compareToIgnoreCase("enr") == 0 )
                                {
                                    stationTo = "ENR - ENNORE";
                                }else if (stationTo.compareToIgnoreCase("STM") == 0 )
                                {
                                    stationTo = "STM - ST THOMAS MOUNT";
                                }else if (stationTo.compareToIgnoreCase("PV") == 0 )
                                {
                                    stationTo = "PV - PALLAVARAM";
                                } else if (stationTo.compareToIgnoreCase("CJ") == 0 )
                                {
                                    stationTo = "CJ - KANCHEEPURAM";
                                } else if (stationTo.compareToIgnoreCase("vlr") == 0 )
                                {
                                    stationTo = "VLR - VELLORE CONTONMENT";
                                } else if (stationTo.compareToIgnoreCase("KBT") == 0 )
                                {
                                    stationTo = "KBT - KADAMBATTUR";
                                } else if (stationTo.compareToIgnoreCase("KYMBD") == 0 )
                                {
                                    stationTo = "Koyambedu Metro Station";
                                } else if (stationTo.compareToIgnoreCase("ALNDR") == 0 )
                                {
                                    stationTo = "Alandur Metro Station";
                                }


                                // Start a new hour block in the full timetable
                                if(deptHr != currentHour)
                                {
                                        // Starts a new hour block, as in findDirectTrains,
                                        // whenever the departure hour changes.
                                        htmlBody = htmlBody+"</table> <p style='background-color:#A4A4A4; padding:5px;'><b>"+deptHr+" - "+(deptHr+1)+" Hours</b></p><table border=1 style='width:100%' CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>";
                                        currentHour = deptHr;


                                }

                                // Only departures at or after currentTime go into the upcoming list
                                // and the Trip rows. The full timetable below lists every
                                // departure.
                                if( deptHrMin >= currentTime)
                                {

                                    htmlArray[0] = htmlArray[0] +
                                            "<tr><td><table><tr><td>" +
                                            "<button id="+tcur.getInt(1)+" onClick='showToast(\"" + tcur.getInt(1)+"\")' style='" +
                                            "vertical-align:center;"+
                                            "width:100%;" +
                                            "color: black;"+
                                                    "white-space:nowrap;"+
                                            "text-align: center;"+
                                            "text-shadow: 0 1px 2px rgba(0, 0, 0, 0.25);"+
                                            "background: #2ecc71;"+
                                            "border: 0 none;"+
                                            "line-height: 20px;"+
                                            "cursor: pointer;"+
                                            "-webkit-box-shadow: inset 0 -2px #28be68;"+
                                            "box-shadow: inset 0 -2px #28be68;"+
                                            "font-weight: bold;"+
                                            "padding: 7px 10px;"+
                                            "border-radius: 2px 2px 2px 2px;"+
                                            "display: inline-block;"+

                                            "'"+
                                            " value="+tcur.getInt(1)+">"+tcur.getInt(1)+"</button></td><td>"+stationTo+"</td><td>"+trainType+"</td></tr><tr><td><b><center>"+sdeptHr+":"+sdeptMin+"</center></b></td><td>"+origin.trim()+"</td><td></td></tr>";

                                    htmlArray[0] = htmlArray[0] +"<tr><td><b><center>"+sarrHr+":"+sarrMin+"</center></b></td><td>"+destination.trim()+"</td><td></td></tr></table></td></tr>";

                                    // Counts listed trains; with currentTime 1405 a 1405 departure
                                    // is included and a 1404 one is not.
                                    timetable++;
                                    int trainNumber = tcur.getInt(1);
                                    String depText = sdeptHr + ":" + sdeptMin;
                                    String arrText = sarrHr + ":" + sarrMin;
                                    Log.v("INTERCHANGE",depText + " " + arrHrMin);
                                    // The Trip carries the caller's names, the route's km and
                                    // minutes, the heading text, the plain train type, the HH:MM
                                    // texts, the terminus label and the stop count.
                                    Trip trip = new Trip(trainNumber,0,origin,destination,kms,timeinMinutes,towards,tcur.getString(3).trim(),depText,arrText,stationTo,stops);
                                    trips.add(trip);
                                    Log.v("INTERCHANGE","list count" + trips.size());
                                }
                                // The full timetable shows the raw terminus code.
                                htmlBody = htmlBody + "<tr><td>"+tcur.getInt(1)+"</td><td>"+sdeptHr+":"+sdeptMin+"</td><td>"+sarrHr+":"+sarrMin+"</td><td>"+tcur.getString(2)+"</td><td>"+trainType+"</td></tr>";

                            }while(tcur.moveToNext());


                            tcur.close();
                            // Collect the intermediate stages once, from the first route
                            if (stagesCollected == 0)
                            {
                                Log.v("RouteFinder", "into train stage list");

                                // The stage query uses codes and the order from this row's
                                // direction.
                                Cursor stageCursor = tdbHelper.getRoutesByVia(originCode, destinationCode, route, sortOrder);

                                stageCount=0;
                                // The flag is reused by the walk: 0 until the first endpoint is
                                // met, then 1 while copying.
                                stagesCollected = 0;
                                stageCursor.moveToFirst();
                                // Same endpoint walk as findDirectTrains: for rows P, Q, R, S with
                                // origin Q and destination S, stageNames becomes Q, R, S and
                                // stageCount 3. Stages are compared with the caller's names, not
                                // the codes.
                                do
                                {
                                    String tStage = stageCursor.getString(1);

                                    if((tStage.compareToIgnoreCase(origin.trim()) == 0) || (tStage.compareToIgnoreCase(destination.trim()) == 0))
                                    {
                                        if (stagesCollected == 1)
                                        {
                                            stageNames[stageCount] = tStage;
                                            stageCount++;
                                            break;
                                        }

                                        else
                                            stagesCollected=1;
                                    }

                                    Log.v("RouteFinder", "train stage list" + tStage);

                                    // The first endpoint is also added, because stagesCollected has
                                    // just been set.
                                    if (stagesCollected == 1) {

                                        Log.v("RouteFinder", "inseide fuser train stage list"+tStage);
                                        stageNames[stageCount] = tStage;
                                        stageCount++;
                                    }

                                    Log.v("RouteFinder", "train stage list" + stageCursor.getString(1));

                                }while(stageCursor.moveToNext());
                                // Set after the walk whatever it found, so later routes never
                                // repeat it.
                                stagesCollected = 1;


                                stageCursor.close();

                            }


                            htmlArray[0] = htmlArray[0] + "</table></div>";

                            htmlBody = htmlBody +"</table></div>";

                            // A route with no upcoming trains adds no header; the not-found entry
                            // is added only if nothing was added before.
                            if(trips.size()!=0 && trips != null)
                            {
                                    Category header = new Category(origin, destination, lineName);
                                    header.setDistance(kms);
                                    header.setDuration(timeinMinutes);
                                    header.setCount(stops);
                                    header.setLabel(towards);
                                    header.setNote("d");
                                    // The Category carries the route's km as distance, minutes as
                                    // duration, stops as count, and its route id as priority.
                                    header.setPriority(routeId);
                                    foundRows.add(header);
                                    foundRows.addAll(trips);

                            }
                            else if(foundRows.size()==0)
                            {
                                foundRows.add(new KeyValue("Route Not Found","No Trains on this Route at this hour"));

                            }

                        }while(cur.moveToNext());
                        // Set only when the route loop completes.
                        frequencyLabel = "Low Frquency ";
                        destinationName = " Trip Time - mts.";
                        }

                } catch (Exception e)
                {
                    // keep whatever was collected so far
                }

                cur.close();
            }

            // Leaves exactly stageCount stage entries followed by nulls. If the stage walk never ran,
            // stageCount is 0 and every slot is cleared.
            for (rowIndex=stageCount; rowIndex<50; rowIndex++)
            {
                stageNames[rowIndex] = null;
            }


            // Logs only the first 29 slots.
            for (rowIndex=0; rowIndex<29; rowIndex++)
            {
                Log.v("RouteFinder","rf"+stageNames[rowIndex]);
            }
        }
        catch (SQLException mSQLException)
        {
            htmlArray[0] = htmlArray[0] + "not found";
        }

        ArrayList<String> list = new ArrayList<String>();

        // Stops within a box around the origin
        int [] originCoords = getStopCoordinates(gdbHelper, origin.trim());

        // Half the side of the search box, in the units of getStopCoordinates; a stop at 130000,
        // 802000 gives bounds of 126000 to 134000 and 798000 to 806000.
        int halfWidth = 4000;

        int lat1 = originCoords[0] - halfWidth;
        int lon1 = originCoords[1] - halfWidth;
        int lat2 = originCoords[0] + halfWidth;
        int lon2 = originCoords[1] + halfWidth;

        ArrayList<String> originAreaNames = new ArrayList<String>();

        // Names in the origin's box; queryNames closes the helper, and the destination lookup
        // below uses it again.
        originAreaNames = queryNames(gdbHelper, lat1,lon1,lat2,lon2);

        for (String name:originAreaNames)
        {
            Log.v("sqr between",name);

            // Skip duplicates, blanks and the origin stop itself
            if (!list.contains(name) && name.compareToIgnoreCase("") != 0 && name.compareToIgnoreCase(origin.trim()) != 0 ) {
                list.add(name);

            }

        }

        // Stops within a box around the destination
        int [] destCoords = getStopCoordinates(gdbHelper, destination.trim());
        // The destination box uses the same half width.
        lat1 = destCoords[0] - halfWidth;
        lon1 = destCoords[1] - halfWidth;
        lat2 = destCoords[0] + halfWidth;
        lon2 = destCoords[1] + halfWidth;


        ArrayList<String> destAreaNames = new ArrayList<String>();

        destAreaNames = queryNames(gdbHelper, lat1,lon1,lat2,lon2);

        for (String name:destAreaNames)
        {
            Log.v("sqr between",name);

            // Same filter as for the origin, checked against the destination name.
            if (!list.contains(name) && name.compareToIgnoreCase("") != 0 && name.compareToIgnoreCase(destination.trim()) != 0)
            {
                list.add(name);
            }

        }

        rowIndex = 0;
        // Fills entryValues from slot 0, keeping at most its 50 names. The slots after the list
        // stay null from the clearing at the start.
        for (String t : list)
        {
            if (rowIndex < entryValues.length) entryValues[rowIndex] = t.trim();

            rowIndex++;
        }

        htmlArray[0] = htmlArray[0]+ "</body></html>";

        htmlBody = htmlBody + "</body></html>";



        Log.v("RouteFinder","before stitching "+htmlArray[0]);


        htmlArray[1] = htmlBody;

       // The upcoming rows are saved before the summary row is prepended.
       cachedHtml = htmlArray[0];

        // The summary uses the last route row's values, with a literal 0 before the hours, e.g.
        // "02h 10m".
        htmlArray[0] = pageHeader + "<table style='width:100%;'><tr><td style='width:30%; white-space: nowrap;' align='left'><b>"+kms+" Kms.</b></td><td style='width:40%; white-space: nowrap;' align='center'><b>"+stops+" Stops</b></td><td style='width:30%; white-space: nowrap;' align='right'><b>0"+hrs+"h "+min+"m "+"</b></td></tr></table>"+cachedHtml;



        Log.v("RouteFinder","train html "+htmlArray[0]);
        Log.v("RouteFinder", "train html "+htmlBody);


        // Guarantees a non-empty list even when an exception ended the search before anything was
        // added.
        if(foundRows.size()==0)
        {
            foundRows.add(new KeyValue("Route Not Found","No Trains on this Route at this hour"));

        }
        return foundRows;

    }

    /**
     * For one station name, lists an Announcement of the lines through it followed by one Trip per
     * destination with its service counts. fullDir and shortDirection go only to the Announcement
     * and the log.
     */
    public List loadRoute(String stop, String fullDir, String shortDirection) {
        TrainDatabase database = TrainDatabase.getInstance(this.context);
        List result = new ArrayList();
        ArrayList trips = new ArrayList();
        // The name is turned into a station code for every query.
        String stageCode = StationLookup.getCodeForName(stop.trim());
        Log.v("TRAINSTAGE", stageCode.toString() + " " + fullDir + " " + shortDirection);
        Cursor routeCursor = database.getRouteNamesByStage(stageCode);
        ArrayList routeNames = new ArrayList();
        String joinedRoutes = "";
        // Both do-while loops read a row before checking moveToNext. A stop that no route serves
        // gets only the announcement; an empty destination cursor throws inside the row's try.
        if (routeCursor.moveToFirst())
        do {
            routeNames.add(routeCursor.getString(0));
            // Lines "A" and "B" give "A#B#", with a trailing '#'.
            joinedRoutes = joinedRoutes + routeCursor.getString(0) + "#";
        } while (routeCursor.moveToNext());

        routeCursor.close();
        // The count field is the number of lines plus 990, so two lines give 992.
        result.add(new Announcement(stop.trim(), routeNames.size() + 990, joinedRoutes, fullDir, shortDirection));
        Iterator routeIterator = routeNames.iterator();

        while (routeIterator.hasNext()) {
            String route = (String) routeIterator.next();
            // Rows are read by position: column 0 destination, column 1 day code, column 2 count.
            Cursor stopCursor = database.getDestinationCounts(route, stageCode);
            Log.v("TRAINSTAGE", " " + route + " " + stageCode);
            stopCursor.moveToFirst();
            Log.v("TRAINSTAGE", stopCursor.getCount() + " " + route + " " + stageCode);

            do {
                try {
                    // "W" rows are scaled by 1000, "S" rows add to the trips already collected
                    if (stopCursor.getString(1).compareToIgnoreCase("W") == 0) {
                        // A W count of 12 becomes 12000; a later S count of 5 for the same
                        // destination makes it 12005. Both counts fit in one number as long as the
                        // S count stays below 1000.
                        int weightedLength = stopCursor.getInt(2) * 1000;
                        trips.add(new Trip(stageCode, route, stopCursor.getString(0), weightedLength));
                    } else if (stopCursor.getString(1).compareToIgnoreCase("S") == 0) {
                        // An S row updates every collected trip whose code matches, including
                        // trips from earlier lines, and changes nothing if no matching trip has
                        // been created yet.
                        Iterator tripIterator = trips.iterator();

                        while (tripIterator.hasNext()) {
                            Trip trip = (Trip) tripIterator.next();
                            String tripName = trip.getCode().trim();
                            Log.v("TRAINSTAGELIST", tripName + " " + stopCursor.getString(0));
                            if (tripName.compareToIgnoreCase(stopCursor.getString(0).trim()) == 0) {
                                trip.setLength(trip.getLength() + stopCursor.getInt(2));
                            }
                        }
                    } else {
                        // Any other day code starts its own trip with the raw count.
                        trips.add(new Trip(stageCode, route, stopCursor.getString(0), stopCursor.getInt(2)));
                    }
                } catch (Exception ignored) {
                }
            } while (stopCursor.moveToNext());
            stopCursor.close();
        }
        // Trips follow the announcement in creation order.
        result.addAll(trips);
        return result;
    }

    /**
     * Concatenates buildScheduleHtml output for every route id through the station, in cursor
     * order; an id with no branch adds only the empty wrapper. Each call clears stageNames, so it
     * ends holding the last route's stages.
     */
    public String describeStages(String stageName) {
        TrainDatabase database = TrainDatabase.getInstance(this.context);
        Cursor cursor = database.getRouteIdsByStage(StationLookup.getCodeForName(stageName.trim()));
        ArrayList routeIdsList = new ArrayList();
        if (cursor.moveToFirst())
        do {
            routeIdsList.add(cursor.getInt(0));
        } while (cursor.moveToNext());

        cursor.close();
        String routeSummaries = "";

        for (Object object : routeIdsList) {
            routeSummaries += buildScheduleHtml(((Integer) object).intValue(), database);
        }

        return routeSummaries;
    }

	/**
	 * Set by buildScheduleList from column 2 of the train's row, with a space on each side, and
	 * reset to " " by the route finders.
	 */
	public static String destinationName;
	/**
	 * Set by buildScheduleList from column 1 of the train's row, with a space on each side, and
	 * reset to " " by the route finders.
	 */
	public static String frequencyLabel;
	/**
	 * sortOrder is passed unchanged to every stage query, so it decides the order of the returned
	 * list. Until findRoutes sets it, it is empty and the stages come in ascending level order.
	 */
	public static String sortOrder = ""; 
	
	
	/*
	 * Timings are stored as HHMM per station column; an hour of 99 marks a station
	 * where the train does not stop.
	 */
	public ArrayList buildScheduleList(String trainNumber)
	{
		
		// Returns per-station lines such as "14:25 Name" or "No Stop Name" for one train. The
		// number's range picks the timetable table and the stage query, and the first matching
		// branch wins; a number outside every range returns an empty list.
		TrainDatabase db = TrainDatabase.getInstance(context);
		// The number is parsed from the trimmed argument, outside the try. A value that is not a
		// plain integer therefore throws to the caller instead of producing an empty list. The
		// parsed value alone decides which branch runs.
		int trainNumberInt = Integer.parseInt(trainNumber.trim());
		Cursor trainRow ;
		
		// Trimmed again so the database query uses the same text that was parsed.
		trainNumber = trainNumber.trim();
		
		ArrayList retArray = new ArrayList();
		String[] returnValue ={"",""};
		
		Log.v("TRAINTRACK","CHECK0"+trainNumber);
		
		
    	
    	// Any failure outside a per-station try, such as an empty train row, ends the method with
    	// the rows gathered so far.
    	try{
    		
    		// Checked before the general ranges, so these four numbers never reach the 43001 to
    		// 43998 branch. Their stages are levels 17 to 49 of route 49000.
    		if (trainNumberInt>=43650 && trainNumberInt<=43653){

    			// The train's row in the named table, holding one timing column per station.
    			trainRow= db.getTrainTimetableRows(trainNumber, "TRT_VLY");
                
        		trainRow.moveToFirst();
        		
        		// On an empty row this read throws before either label is assigned, so both labels
        		// keep their old values and the list is empty.
        		DirectTrainFinder.frequencyLabel = " "+trainRow.getString(1)+" ";
        		DirectTrainFinder.destinationName = " "+trainRow.getString(2)+" ";
        		
        		
        		
        		returnValue[0] =  "<html><body>";
        		// Passes the static sortOrder, so the station order follows the direction of the
        		// last route row findRoutes read; it is "" before any search.
        		Cursor fullTrain=db.getStagesInLevelRange(49000, 17, 49,sortOrder);

            	fullTrain.moveToFirst();

        		String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
        				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

        		returnValue[0] = returnValue[0]+strAddOn;
        		
        		do{
        			try
        			{
        				// Column 0 of each stage row holds the name of a column in the timetable
        				// row `trainRow`, and column 1 holds the station label. The timetable table
        				// chosen for a branch must therefore have one column per stage name
        				// returned by that branch's stage query. A missing column makes this read
        				// fail, and that station is skipped by the catch below.
        				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
        				// 1425 gives "14:25"; a stored 9999 gives hour 99, shown as "No Stop".
        				int hour = timing / 100;
        				int minute = timing % 100;
        				String strHour=String.format("%02d",hour);
        				
        				String strMinute=String.format("%02d",minute);
        				String strTiming = strHour+":"+strMinute;
        				
        				
        				if (hour==99)
        					strTiming =  "No" +" "+"Stop";
        				Log.v("TRAINTRACK", strTiming + " " + fullTrain.getString(1));
        				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

        				returnValue[0] = returnValue[0]+strAddOn;
        				// Each list entry is the time or "No Stop", a space, then the station
        				// label.
        				retArray.add(strTiming + " " + fullTrain.getString(1));
        			}
        			catch(Exception e)
        			{
        				Log.v("TRAINDETAIL",e.getMessage());
        			}

        		}while(fullTrain.moveToNext());
        		
        		fullTrain.close();
        		trainRow.close();
    		}
    		else if (trainNumberInt>=43931 && trainNumberInt<=43941){

    			trainRow= db.getTrainTimetableRows(trainNumber, "TRT_VLY");
                
        		trainRow.moveToFirst();
        		
        		DirectTrainFinder.frequencyLabel = " "+trainRow.getString(1)+" ";
        		DirectTrainFinder.destinationName = " "+trainRow.getString(2)+" ";
        		
        		
        		
        		returnValue[0] = "<html><body>";
        		Cursor fullTrain;
        		
        		if (trainNumberInt==43931 || trainNumberInt==43932)
        		{
        			
        			// Levels 1 to 49 of route 49000.
        			fullTrain=db.getStagesInLevelRange(49000, 1, 49,sortOrder);

                	fullTrain.moveToFirst();

            		String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		

            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					strTiming =  "No" +" "+"Stop";
            				Log.v("TRAINTRACK", strTiming + " " + fullTrain.getString(1));
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            				retArray.add(strTiming + " " + fullTrain.getString(1));
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());
            		fullTrain.close();
            		
        		}
        		
        		else if (trainNumberInt==43941)
        		{
        			// Levels 0 to 49; the only difference from the case above is level 0.
        			fullTrain=db.getStagesInLevelRange(49000, 0, 49,sortOrder);

                	fullTrain.moveToFirst();

            		String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		

            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					strTiming =  "No" +" "+"Stop";
            				Log.v("TRAINTRACK", strTiming + " " + fullTrain.getString(1));
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            				retArray.add(strTiming + " " + fullTrain.getString(1));
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());
            		fullTrain.close();
            		
        			
        		}
        		
        		trainRow.close();
    		}
    		else if (trainNumberInt==42750 || trainNumberInt==42850){

    			trainRow= db.getTrainTimetableRows(trainNumber, "SLR_VLY");
                
        		trainRow.moveToFirst();
        		
        		DirectTrainFinder.frequencyLabel = " "+trainRow.getString(1)+" ";
        		DirectTrainFinder.destinationName = " "+trainRow.getString(2)+" ";
        		
        		
        		
        		returnValue[0] = "<html><body>";
        		
        		if (trainNumberInt == 42750)
        		{
        			// 42750 starts at level 6 of route 42750, while 42850 below starts at level 0.
        			Cursor fullTrain=db.getStagesInLevelRange(42750, 6, 40,sortOrder);

                	fullTrain.moveToFirst();

        			String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					strTiming =  "No" +" "+"Stop";
            				Log.v("TRAINTRACK", strTiming + " " + fullTrain.getString(1));
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            				retArray.add(strTiming + " " + fullTrain.getString(1));
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}

            	
            	else if (trainNumberInt ==42850)
            	{   Cursor fullTrain=db.getStagesInLevelRange(42750, 0, 40,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					strTiming =  "No" +" "+"Stop";
            				Log.v("TRAINTRACK", strTiming + " " + fullTrain.getString(1));
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            				retArray.add(strTiming + " " + fullTrain.getString(1));
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}

        		trainRow.close();
    		}
    		
    		
    		
    		else if(trainNumberInt == 43861 || trainNumberInt == 43851 || trainNumberInt == 43852)
		{
			
			trainRow= db.getTrainTimetableRows(trainNumber, "PON_TRL");
                
    		trainRow.moveToFirst();
    		
    		DirectTrainFinder.frequencyLabel = " "+trainRow.getString(1)+" ";
    		DirectTrainFinder.destinationName = " "+trainRow.getString(2)+" ";
    		
    		
    		
    		returnValue[0] = "<html><body>";
    		
    		if (trainNumberInt ==43861)
    		{


            	// 43861 starts at level 6 of route 99998; 43851 and 43852 start at level 0.
            	Cursor fullTrain=db.getStagesInLevelRange(99998, 6, 33,sortOrder);

            	fullTrain.moveToFirst();

            	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
        				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

        		returnValue[0] = returnValue[0]+strAddOn;
        		
        		do{
        			try
        			{
        				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
        				int hour = timing / 100;
        				int minute = timing % 100;
        				String strHour=String.format("%02d",hour);
        				
        				String strMinute=String.format("%02d",minute);
        				String strTiming = strHour+":"+strMinute;
        				
        				
        				if (hour==99)
        					{
        					// strHour and strMinute are replaced here only for the log; the list
        					// entry uses strTiming alone.
        					strTiming =  "No" +" "+"Stop";
        					strHour = "No";
        					strMinute = "Stop";
        					}
        				Log.v("timing check", strHour + " " + strMinute);
        				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

        				returnValue[0] = returnValue[0]+strAddOn;
        				retArray.add(strTiming+" "+fullTrain.getString(1));
        			}
        			catch(Exception e)
        			{
        				Log.v("TRAINDETAIL",e.getMessage());
        			}

        		}while(fullTrain.moveToNext());
        		

        		fullTrain.close();
    			
    		}
    		
    		else if (trainNumberInt ==43851 || trainNumberInt ==43852)
        	{

            	Cursor fullTrain=db.getStagesInLevelRange(99998, 0, 33,sortOrder);

            	fullTrain.moveToFirst();

            	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
        				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

        		returnValue[0] = returnValue[0]+strAddOn;
        		
        		do{
        			try
        			{
        				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
        				int hour = timing / 100;
        				int minute = timing % 100;
        				String strHour=String.format("%02d",hour);
        				
        				String strMinute=String.format("%02d",minute);
        				String strTiming = strHour+":"+strMinute;
        				
        				
        				if (hour==99)
        					{
        					strTiming =  "No" +" "+"Stop";
        					strHour = "No";
        					strMinute = "Stop";
        					}
        				Log.v("timing check", strHour + " " + strMinute);
        				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

        				returnValue[0] = returnValue[0]+strAddOn;
        				retArray.add(strTiming+" "+fullTrain.getString(1));
        			}
        			catch(Exception e)
        			{
        				Log.v("TRAINDETAIL",e.getMessage());
        			}

        		}while(fullTrain.moveToNext());

        		fullTrain.close();
        	}

    		trainRow.close();
			
		}

    		else if ((trainNumberInt>=42001 && trainNumberInt<42999) || (trainNumberInt>=66025 && trainNumberInt<=66036)){

    			trainRow= db.getTrainTimetableRows(trainNumber, "MASMSB_SLR");
                
        		trainRow.moveToFirst();
        		
        		DirectTrainFinder.frequencyLabel = " "+trainRow.getString(1)+" ";
        		DirectTrainFinder.destinationName = " "+trainRow.getString(2)+" ";
        		
        		
        		
        		returnValue[0] = "<html><body>";
        		
        		// 42001 to 42398 and 42901: route 42400, levels 0 to 18.
        		if ((trainNumberInt>=42001 && trainNumberInt<42399) || trainNumberInt==42901)
        		{
        			Cursor fullTrain=db.getStagesInLevelRange(42400, 0, 18,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		else if ((trainNumberInt>=42401 && trainNumberInt<42449) || (trainNumberInt>=66025 && trainNumberInt<66037))
        		{
        			// 42401 to 42448, or 66025 to 66036: route 42400, levels 0 to 22.
        			Cursor fullTrain=db.getStagesInLevelRange(42400, 0, 22,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		else if (trainNumberInt>=42451 && trainNumberInt<42459)
        		{
        			// 42451 to 42458: route 42400, levels 18 to 22 only.
        			Cursor fullTrain=db.getStagesInLevelRange(42400, 18, 22,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		else if (trainNumberInt>=42601 && trainNumberInt<42799)
        		{
        			// 42601 to 42798: route 42800, levels 0 to 19.
        			Cursor fullTrain=db.getStagesInLevelRange(42800, 0, 19,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		else if (trainNumberInt>=42801 && trainNumberInt<42899)
        		{
        			// 42801 to 42898: route 42800, levels 0 to 23.
        			Cursor fullTrain=db.getStagesInLevelRange(42800, 0, 23,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		trainRow.close();
    		}

    		else if (trainNumberInt>=43001 && trainNumberInt<43999 || (trainNumberInt>=66001 && trainNumberInt<=66022)){

    			trainRow= db.getTrainTimetableRows(trainNumber, "MASMSB_TRT");
                
        		trainRow.moveToFirst();
        		
        		DirectTrainFinder.frequencyLabel = " "+trainRow.getString(1)+" ";
        		DirectTrainFinder.destinationName = " "+trainRow.getString(2)+" ";
        		
        		
        		
        		returnValue[0] = "<html><body>";
        		
        		if (trainNumberInt>=43001 && trainNumberInt<43039 || (trainNumberInt>=66001 && trainNumberInt<=66007))
        		{
        			// 43001 to 43038, or 66001 to 66007: route 43100, levels 0 to 14.
        			Cursor fullTrain=db.getStagesInLevelRange(43100, 0, 14,sortOrder);

                	fullTrain.moveToFirst();

            		
            		String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("TRAINDETAIL", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());


            		fullTrain.close();
        		}
        		
        		else if ((trainNumberInt>=43101 && trainNumberInt<43199))
            	{

                	// 43101 to 43198: route 43100, levels 0 to 17.
                	Cursor fullTrain=db.getStagesInLevelRange(43100, 0, 17,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}

        		else if (trainNumberInt>=43201 && trainNumberInt<43299 || (trainNumberInt>=43872 && trainNumberInt<=43882))

        		{
                    // 43201 to 43298, or 43872 to 43882: route 43500, levels 0 to 22.
                    Cursor fullTrain=db.getStagesInLevelRange(43500, 0, 22,sortOrder);
                    Log.v("TRAINDETAIL","RR COUNT"+fullTrain.getCount());

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
                            
            			    // A null, empty or single-space timing becomes "9999", which the
            			    // hour-99 rule shows as No Stop; without this, the parse would fail
            			    // and the station would be skipped.
            			    String strTempTiming = trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0)));
                            if (strTempTiming==null){
                                strTempTiming = "9999";
                            }
                            else if (strTempTiming.compareToIgnoreCase("")==0 || strTempTiming.compareToIgnoreCase(" ")==0){
                                strTempTiming = "9999";    
                            }
                            int timing=Integer.parseInt(strTempTiming);
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());
            		Log.v("TRAINDETAIL","DET COUNT"+retArray.size());

            		fullTrain.close();

            	}   
        		
        		else if ((trainNumberInt>=43401 && trainNumberInt<43499) || (trainNumberInt>=66008 && trainNumberInt<=66011) || trainNumberInt==66013)
            	{

                	// 43401 to 43498, 66008 to 66011 and 66013: route 43500, levels 0 to 30, with
                	// the same blank handling.
                	Cursor fullTrain=db.getStagesInLevelRange(43500, 0, 30,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";
                  
            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            			    
            			    String strTempTiming = trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0)));
                            if (strTempTiming==null){
                                strTempTiming = "9999";
                            }
                            else if (strTempTiming.compareToIgnoreCase("")==0 || strTempTiming.compareToIgnoreCase(" ")==0){
                                strTempTiming = "9999";    
                            }
                            int timing=Integer.parseInt(strTempTiming);
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					// This branch writes "No-Stop" with a hyphen; the other branches
            					// write "No Stop" with a space.
            					strTiming =  "No" +"-"+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
        		
        		else if (trainNumberInt>=43901 && trainNumberInt<43909)
            	{

                	// 43901 to 43908: route 43500, levels 0 to 24.
                	Cursor fullTrain=db.getStagesInLevelRange(43500, 0, 24,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
        		
        		else if (trainNumberInt>=43501 && trainNumberInt<43549 || (trainNumberInt==66014) || (trainNumberInt==66015) || (trainNumberInt==66021) || (trainNumberInt==66022))
            	{

                	// 43501 to 43548, and 66014, 66015, 66021 and 66022: route 43500, levels 0 to
                	// 31.
                	Cursor fullTrain=db.getStagesInLevelRange(43500, 0, 31,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
        		
        		else if ((trainNumberInt>=43551 && trainNumberInt<43559))
            	{
                    // 43551 to 43558: route 43500, levels 30 and 31 only.
                    Cursor fullTrain=db.getStagesInLevelRange(43500, 30, 31,sortOrder);
                    
                    Log.v("it is coming inside her","avd_trt");

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
        		
        		else if ((trainNumberInt>=43831 && trainNumberInt<43849) || (trainNumberInt>=43921 && trainNumberInt<43929))
            	{
                    // 43831 to 43848, or 43921 to 43928: route 43500, levels 12 to 31.
                    Cursor fullTrain=db.getStagesInLevelRange(43500, 12, 31,sortOrder);
                    
                    Log.v("it is coming inside her","avd_trt");

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99) 
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("TRAINDETAIL", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
            	
            	
        		
        		
        		else if (trainNumberInt>=43601 && trainNumberInt<43699)
            	{

                	// 43601 to 43698, except 43650 to 43653, which the first branch took: route
                	// 43750, levels 0 to 15.
                	Cursor fullTrain=db.getStagesInLevelRange(43750, 0, 15,sortOrder);

                	fullTrain.moveToFirst();
                	
                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
        		
        		else if (trainNumberInt>=43751 && trainNumberInt<43759)
            	{

                	// 43751 to 43758: route 43750, levels 0 to 18; only this table sets nowrap.
                	Cursor fullTrain=db.getStagesInLevelRange(43750, 0, 18,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;white-space:nowrap;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
        		
        		else if (trainNumberInt>=43701 && trainNumberInt<43729)
            	{

                	// 43701 to 43728: route 43820, levels 0 to 24.
                	Cursor fullTrain=db.getStagesInLevelRange(43820, 0, 24,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
        		
        		else if (trainNumberInt>=43801 && trainNumberInt<43809 || trainNumberInt>=43912 && trainNumberInt<43919)
            	{

                	// 43801 to 43808, or 43912 to 43918: route 43820, levels 0 to 32.
                	Cursor fullTrain=db.getStagesInLevelRange(43820, 0, 32,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99) 
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
        		
        		else if (trainNumberInt>=43821 && trainNumberInt<43829 || (trainNumberInt==66016) || (trainNumberInt==66017) || (trainNumberInt==66018))
            	{

                	// 43821 to 43828, or 66016 to 66018: route 43820, levels 0 to 33.
                	Cursor fullTrain=db.getStagesInLevelRange(43820, 0, 33,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
            	
            	else if (trainNumberInt==66012)
            	{

                	// 66012 alone: route 99999, levels 0 to 5.
                	Cursor fullTrain=db.getStagesInLevelRange(99999, 0, 5,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
            	}
            	

        		trainRow.close();
    		}
    		
    		else if ((trainNumberInt>=40000 && trainNumberInt<=40999) || (trainNumberInt>=66041 && trainNumberInt<=66044)){

    			trainRow= db.getTrainTimetableRows(trainNumber, "MSB_TML");
                
    			 Log.v("TRAINTRACK", "CHECK");
                 
        		trainRow.moveToFirst();
        		
        		DirectTrainFinder.frequencyLabel = " "+trainRow.getString(1)+" ";
        		DirectTrainFinder.destinationName = " "+trainRow.getString(2)+" ";
        		
        		
        		
        		returnValue[0] = "<html><body>";
        		
        		if (trainNumberInt >= 40000 && trainNumberInt < 40499){
        			// 40000 to 40498: route 40700, levels 0 to 19.
        			Cursor fullTrain=db.getStagesInLevelRange(40700, 0, 19,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				
            				Log.v("timing check", " "+hour+" "+minute);
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				Log.v("timing check", strHour + " " + strMinute);
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		else if ((trainNumberInt>=40501 && trainNumberInt<40699) || (trainNumberInt==66043 || trainNumberInt==66044)){
        			// 40501 to 40698, or 66043 and 66044: route 40700, levels 0 to 29.
        			Cursor fullTrain=db.getStagesInLevelRange(40700, 0, 29,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		else if ((trainNumberInt>=40701 && trainNumberInt<40799) || (trainNumberInt==66041 ||trainNumberInt==66042)){
        			// 40701 to 40798, or 66041 and 66042: route 40700, levels 0 to 38.
        			Cursor fullTrain=db.getStagesInLevelRange(40700, 0, 38,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		else if (trainNumberInt>=40801 && trainNumberInt<40805){
        			// 40801 to 40804: route 40700, levels 0 to 37. Numbers such as 40499, 40500,
        			// 40699 or 40805 match no inner case and add no rows.
        			Cursor fullTrain=db.getStagesInLevelRange(40700, 0, 37,sortOrder);

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		}
        		
        		trainRow.close();
    		}
    		else if (trainNumberInt>=10001 && trainNumberInt<=15170){

    			trainRow= db.getTrainTimetableRows(trainNumber, "KYMBD_ALNDR");
                
        		trainRow.moveToFirst();
        		
        		DirectTrainFinder.frequencyLabel = " "+trainRow.getString(1)+" ";
        		DirectTrainFinder.destinationName = " "+trainRow.getString(2)+" ";
        		
        		returnValue[0] = "<html><body>";
        		
        			Cursor fullTrain=db.getStagesInLevelRange(10000, 0, 8,sortOrder);
                    
                    Log.v("inside testing","fulltrain"+fullTrain.getCount());

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		
        		trainRow.close();
    		}
    		 
    		else if (trainNumberInt>=41001 && trainNumberInt<=41699){

    			trainRow= db.getTrainTimetableRows(trainNumber, "MSB_VLY");
                
        		trainRow.moveToFirst();
        		
        		DirectTrainFinder.frequencyLabel = " "+trainRow.getString(1)+" ";
        		DirectTrainFinder.destinationName = " "+trainRow.getString(2)+" ";
        		
        		returnValue[0] = "<html><body>";
        		
        			Cursor fullTrain=db.getStagesInLevelRange(41000, 0, 19,sortOrder);
                    
                    Log.v("inside testing","fulltrain"+fullTrain.getCount());

                	fullTrain.moveToFirst();

                	String strAddOn = "<table style='width:100%;' border=1  CELLPADDING=3 CELLSPACING=1 RULES=ROWS FRAME=HSIDES>"
            				+"<tr><th style='text-align:left'>"+ "Station"+"</th><th style='text-align:left'>"+"Dep."+"</th></tr>";

            		returnValue[0] = returnValue[0]+strAddOn;
            		
            		do{
            			try
            			{
            				int timing=Integer.parseInt(trainRow.getString(trainRow.getColumnIndex(fullTrain.getString(0))));
            				int hour = timing / 100;
            				int minute = timing % 100;
            				String strHour=String.format("%02d",hour);
            				
            				String strMinute=String.format("%02d",minute);
            				String strTiming = strHour+":"+strMinute;
            				
            				
            				if (hour==99)
            					{
            					strTiming =  "No" +" "+"Stop";
            					strHour = "No";
            					strMinute = "Stop";
            					}
            				retArray.add(strTiming+" "+fullTrain.getString(1));
            				Log.v("timing check", strHour + " " + strMinute);
            				strAddOn =  "<tr><td>" + fullTrain.getString(1) + "</td><td><b>" + strTiming + "</b></td></tr>";

            				returnValue[0] = returnValue[0]+strAddOn;
            			}
            			catch(Exception e)
            			{
            				Log.v("TRAINDETAIL",e.getMessage());
            			}

            		}while(fullTrain.moveToNext());

            		fullTrain.close();
        		
        		trainRow.close();
    		}
    		
    	}
    	catch(Exception e){
    		
    	}
    	
    	
    	returnValue[1]="";
    	// Returns the station lines gathered before any failure; the labels reflect the last train
    	// row read successfully.
    	return retArray;
    		
    }

}
