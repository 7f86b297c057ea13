// Stand-in for the lucky-buy backend's data (the real one runs behind service.shop-host.example):
// users with their coins, coupons and addresses, products sold in periods of lucky numbers, orders
// and the draws of filled periods, prizes and their delivery steps, PK periods with bets on two sides.
// Seeded from seed.json beside this file; every answer of ShopServer is computed from what is held here.
package plugin.luckybuy.server;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopState {

    static final class User {
        String accountId, sessionId, id, token, nickName, ip, area, identityNo, smsCode;
        BigDecimal coins;
        long smsTime;
        boolean verified;
        final List<Map<String, Object>> addresses = new ArrayList<>();
    }

    static final class Product {
        String id, name, category, img;
        int total, coinsPerTime, minTimes, limitTimes, prizeType, awardCoins;
        /** A speed product's seconds (countDownSeconds): an order its period has no room for waits for auto-participation. */
        int countDown;
        List<?> timesList;
        final List<Period> periods = new ArrayList<>();
        Period current() { return periods.get(periods.size() - 1); }
    }

    static final class Period {
        Product product;
        String id;
        int remain, seq;
        long fillTime, awardAt;
        String awardNumber;
        Order winner;
        final List<Order> orders = new ArrayList<>();
        /** 1 running, 2 counting down to the draw, 3 drawn. */
        int status(long now) { return remain > 0 ? 1 : now < awardAt ? 2 : 3; }
    }

    /** One participation: its times and the lucky numbers they got. */
    static final class Order {
        String id;
        User user;
        Period period;
        int times;
        long time;
        final List<String> numbers = new ArrayList<>();
    }

    /** A pay order (duobao order): paid at once with coins and coupons, or left unpaid for a third party. */
    static final class PayOrder {
        String id, kind;
        User user;
        boolean paid, refunded;
        /** A speed order's product while its times wait for a period with room (auto-participation). */
        Product waiting;
        int times;
        BigDecimal coins = BigDecimal.ZERO, couponAmount = BigDecimal.ZERO;
        Map<String, Object> coupon;
    }

    static final class PkProduct {
        String id, name, img, descA, descB, slogan, ratioThreshold;
        int seconds, need, min, max, isValid, isStock, timeThreshold, participantThreshold;
    }

    static final class PkBet {
        User user;
        int side, seats;
        long time;
    }

    final ObjectMapper json = new ObjectMapper();
    final Map<String, Object> seed;
    final String img;
    int drawSeconds;
    final long epoch = System.currentTimeMillis();
    /** Moved on by ShopServer.advance, so tests need not wait for draws and PK periods. */
    long clockOffset;
    int nextId = 1000;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Period> periods = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, PayOrder> payOrders = new HashMap<>();
    final List<Map<String, Object>> coupons = new ArrayList<>();
    final Map<String, User> couponOwner = new HashMap<>();
    final Map<String, Map<String, Object>> prizes = new LinkedHashMap<>();
    final Map<String, User> prizeOwner = new HashMap<>();
    final Map<String, PkProduct> pkProducts = new LinkedHashMap<>();
    final Map<String, List<PkBet>> pkBets = new HashMap<>();
    final Map<String, Integer> searches = new HashMap<>();

    @SuppressWarnings("unchecked")
    ShopState(InputStream in) throws java.io.IOException {
        seed = json.readValue(in, Map.class);
        img = str(seed.get("img"));
        drawSeconds = num(seed.get("drawSeconds"));
        for (Map<String, Object> u : list(seed.get("users"))) {
            User user = new User();
            user.accountId = str(u.get("accountId"));
            user.sessionId = str(u.get("sessionId"));
            user.id = str(u.get("id"));
            user.token = str(u.get("token"));
            user.nickName = str(u.get("nickName"));
            user.ip = str(u.get("ip"));
            user.area = str(u.get("area"));
            user.identityNo = str(u.get("identityNo"));
            user.coins = new BigDecimal(String.valueOf(u.get("coins")));
            users.put(user.accountId, user);
            for (Map<String, Object> a : list(u.get("addresses")))
                saveAddress(user, a);
            for (Map<String, Object> c : list(u.get("coupons"))) {
                Map<String, Object> coupon = new LinkedHashMap<>(c);
                coupon.remove("days");
                coupon.put("couponId", "C" + (nextId++));
                coupon.put("remainAmount", c.get("couponAmount"));
                coupon.put("status", 1);
                coupon.put("couponTag", 0);
                coupon.put("activeTime", time(epoch));
                coupon.put("expireTime", time(epoch + num(c.get("days")) * 86400000L));
                coupon.put("useLinkUrl", "hyg_hall");
                coupons.add(coupon);
                couponOwner.put(str(coupon.get("couponId")), user);
            }
        }
        for (Map<String, Object> p : list(seed.get("products"))) {
            Product product = new Product();
            product.id = str(p.get("productId"));
            product.name = str(p.get("productName"));
            product.category = str(p.get("categoryId"));
            product.img = img + "p" + product.id + ".png";
            product.total = num(p.get("totalTimes"));
            product.coinsPerTime = Math.max(1, num(p.get("coinsPerTime")));
            product.minTimes = Math.max(1, num(p.get("minTimes")));
            product.limitTimes = num(p.get("limitTimes"));
            product.prizeType = num(p.get("prizeType"));
            product.awardCoins = num(p.get("awardCoins"));
            product.countDown = num(p.get("countDownSeconds"));
            product.timesList = p.containsKey("timesList") ? (List<?>) p.get("timesList") : List.of(5, 10, 20, 50);
            products.put(product.id, product);
            openPeriod(product);
        }
        for (Map<String, Object> o : list(seed.get("orders"))) {
            Product product = products.get(str(o.get("productId")));
            participate(users.get(str(o.get("user"))), product.current(), num(o.get("times")),
                    epoch - num(o.get("ago")) * 1000L);
        }
        for (Map<String, Object> p : list(seed.get("pk"))) {
            PkProduct pk = new PkProduct();
            pk.id = str(p.get("productId"));
            pk.name = str(p.get("productName"));
            pk.img = img + "p" + pk.id + ".png";
            pk.seconds = num(p.get("periodSeconds"));
            pk.need = num(p.get("needParticipants"));
            pk.min = num(p.get("minParticipants"));
            pk.max = num(p.get("maxParticipants"));
            pk.descA = str(p.get("descA"));
            pk.descB = str(p.get("descB"));
            pk.slogan = str(p.get("startSlogan"));
            pk.isValid = num(p.get("isValid"));
            pk.isStock = num(p.get("isStock"));
            pk.timeThreshold = num(p.get("timeThreshold"));
            pk.ratioThreshold = str(p.get("ratioThreshold"));
            pk.participantThreshold = num(p.get("participantThreshold"));
            pkProducts.put(pk.id, pk);
        }
        for (Map<String, Object> b : list(seed.get("pkBets"))) {
            PkProduct pk = pkProducts.get(str(b.get("productId")));
            bet(users.get(str(b.get("user"))), pk, pkPeriod(pk, epoch), num(b.get("side")), num(b.get("seats")));
        }
    }

    // ---- lucky buy: periods, participations, draws ----

    Period openPeriod(Product product) {
        Period period = new Period();
        period.product = product;
        period.seq = product.periods.size() + 1;
        period.id = product.id + String.format("%04d", period.seq);
        period.remain = product.total;
        product.periods.add(period);
        periods.put(period.id, period);
        return period;
    }

    /** Records times bought by a user: takes the next lucky numbers; a period that fills is drawn and the next opens. */
    Order participate(User user, Period period, int times, long now) {
        Order order = new Order();
        order.id = String.valueOf(nextId++);
        order.user = user;
        order.period = period;
        order.times = times;
        order.time = now;
        int first = period.product.total - period.remain;
        for (int i = 0; i < times; i++)
            order.numbers.add(String.valueOf(10000001 + first + i));
        period.remain -= times;
        period.orders.add(order);
        orders.add(order);
        if (period.remain == 0)
            draw(period, now);
        return order;
    }

    /** The winning number is 10000001 + (sum of the period's order times, ms of the day) mod total times. */
    void draw(Period period, long now) {
        long sum = 0;
        for (Order o : period.orders)
            sum += o.time % 86400000L;
        String number = String.valueOf(10000001 + sum % period.product.total);
        period.fillTime = now;
        period.awardAt = now + drawSeconds * 1000L;
        period.awardNumber = number;
        for (Order o : period.orders)
            if (o.numbers.contains(number))
                period.winner = o;
        Product product = period.product;
        Map<String, Object> prize = new LinkedHashMap<>();
        prize.put("orderId", "P" + period.id);
        prize.put("productId", product.id);
        prize.put("periodId", period.id);
        prize.put("productName", product.name);
        prize.put("productImageUrl", product.img);
        prize.put("participateTimes", timesOf(period.winner.user, period));
        prize.put("prizeType", product.prizeType);
        prize.put("prizeStatus", product.prizeType == 2 ? 5 : 0);
        prize.put("prizeTime", time(period.awardAt));
        prize.put("awardCoins", product.awardCoins);
        prize.put("explainUrl", "http://help.example/prize.html");
        prizes.put("P" + period.id, prize);
        prizeOwner.put("P" + period.id, period.winner.user);
        openPeriod(product);
    }

    int timesOf(User user, Period period) {
        int n = 0;
        for (Order o : period.orders)
            if (o.user == user) n += o.times;
        return n;
    }

    /** Shipping runs on its own: a prize whose address was confirmed is shipped when next looked at. */
    Map<String, Object> prize(String id) {
        Map<String, Object> prize = prizes.get(id);
        if (prize != null && num(prize.get("prizeStatus")) == 1) {
            prize.put("prizeStatus", 2);
            prize.put("distributeTime", time(now()));
            prize.put("waybillNumber", "WB" + id.substring(1));
            prize.put("logisticsInfo", "Express");
        }
        return prize;
    }

    // ---- PK: timed periods, two sides, seats paired in order ----

    /** Index of the PK period running at a time; periods start at the server's start. */
    long pkIndex(PkProduct pk, long t) { return Math.max(0, (t - epoch) / (pk.seconds * 1000L)); }

    String pkPeriod(PkProduct pk, long t) { return pk.id + String.format("%04d", pkIndex(pk, t) + 1); }

    long pkEnd(PkProduct pk, String periodId) {
        return epoch + Long.parseLong(periodId.substring(pk.id.length())) * pk.seconds * 1000L;
    }

    void bet(User user, PkProduct pk, String periodId, int side, int seats) {
        PkBet bet = new PkBet();
        bet.user = user;
        bet.side = side;
        bet.seats = seats;
        bet.time = now();
        pkBets.computeIfAbsent(periodId, k -> new ArrayList<>()).add(bet);
    }

    /** Seat owners of one side, in bet order. */
    List<PkBet> seats(String periodId, int side) {
        List<PkBet> out = new ArrayList<>();
        for (PkBet b : pkBets.getOrDefault(periodId, new ArrayList<>()))
            if (b.side == side)
                for (int i = 0; i < b.seats; i++) out.add(b);
        return out;
    }

    /** 0 red wins, 1 blue wins, -1 no pair (failed), -2 still drawing; null while running. */
    Integer pkResult(PkProduct pk, String periodId, long now) {
        long end = pkEnd(pk, periodId);
        if (now < end) return null;
        if (now < end + drawSeconds * 1000L) return -2;
        if (Math.min(seats(periodId, 0).size(), seats(periodId, 1).size()) == 0) return -1;
        return Integer.parseInt(pkNumber(periodId)) % 2 == 1 ? 0 : 1;
    }

    String pkNumber(String periodId) {
        int h = periodId.hashCode() * 31 + seats(periodId, 0).size() * 7 + seats(periodId, 1).size();
        return String.format("%05d", Math.abs(h % 100000));
    }

    /** Unmatched seats get their coins back once the period is drawn (done once per period). */
    final java.util.Set<String> settled = new java.util.HashSet<>();

    void settle(PkProduct pk, String periodId, long now) {
        Integer result = pkResult(pk, periodId, now);
        if (result == null || result == -2 || !settled.add(periodId)) return;
        List<PkBet> a = seats(periodId, 0), b = seats(periodId, 1);
        int pairs = Math.min(a.size(), b.size());
        BigDecimal seat = new BigDecimal(pk.need).divide(new BigDecimal(2));
        for (List<PkBet> side : List.of(a, b))
            for (int i = pairs; i < side.size(); i++)
                side.get(i).user.coins = side.get(i).user.coins.add(seat);
    }

    // ---- users' things ----

    void saveAddress(User user, Map<String, ?> fields) {
        Map<String, Object> address = null;
        Object id = fields.get("addressId");
        for (Map<String, Object> a : user.addresses)
            if (a.get("addressId").equals(id)) address = a;
        if (address == null) {
            address = new LinkedHashMap<>();
            address.put("addressId", "A" + (nextId++));
            user.addresses.add(address);
        }
        for (String k : new String[]{"name", "mobile", "address", "provinceId", "cityId", "areaId"})
            address.put(k, fields.get(k) == null ? "" : fields.get(k));
    }

    List<Map<String, Object>> couponsOf(User user) {
        List<Map<String, Object>> out = new ArrayList<>();
        long now = now();
        for (Map<String, Object> c : coupons)
            if (couponOwner.get(str(c.get("couponId"))) == user) {
                if (num(c.get("status")) == 1 && parse(str(c.get("expireTime"))) < now) c.put("status", 3);
                out.add(c);
            }
        return out;
    }

    // ---- small helpers ----

    long now() { return System.currentTimeMillis() + clockOffset; }

    static String str(Object o) { return o == null ? "" : String.valueOf(o); }

    static int num(Object o) {
        try {
            return o instanceof Number ? ((Number) o).intValue() : (int) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) { return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o; }

    static String time(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    static long parse(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
