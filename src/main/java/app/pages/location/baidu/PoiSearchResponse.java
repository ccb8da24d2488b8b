/*
 * Holds a place search response: a page number and one PoiInfo carrying the place's name,
 * category, coordinates, address, detail record, photos and, for reverse geocoding, its
 * administrative parts and nearby places. Every field is public, and the accessors only store or
 * return the value, with no checks or copies, so a list handed in stays shared with the caller.
 * Unset fields keep Java defaults: null for objects and 0 for numbers.
 */
package app.pages.location.baidu;

import java.util.List;

public class PoiSearchResponse {
    /**
     * Stays 0 until set, so an unset page cannot be told apart from page 0.
     */
    public int pageNumber;
    /**
     * Null until set; callers must check it before reading its fields.
     */
    public PoiInfo searchResult;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    /**
     * The getter and setter pass the same PoiInfo reference, so a change made through either is
     * seen by every holder.
     */
    public PoiInfo getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(PoiInfo searchResult) {
        this.searchResult = searchResult;
    }

    public static class PoiInfo {
        public String name;
        public String category;
        public Coordinate location;
        public String address;
        public PoiDetail detail;
        /**
         * Tags and reviews are untyped lists, so callers must cast each element themselves.
         */
        public List<?> tags;
        public List<PoiPhoto> photos;
        public List<?> reviews;
        /**
         * An int that defaults to 0, so a distance that was never set reads as 0.
         */
        public int distance;
        /**
         * Administrative parts of the place (reverse geocoding).
         */
        public AddressComponent addressComponent;
        /**
         * Places near this one (reverse geocoding).
         */
        public List<PoiInfo> pois;

        /**
         * Country, province, city and district of a place.
         */
        public static class AddressComponent {
            /**
             * These four names are plain strings with no accessors; code fills and reads the
             * fields directly, and any of them may be null.
             */
            public String country;
            public String province;
            public String city;
            public String district;
        }

        /**
         * addressComponent and pois have no accessors and are reached only through their public
         * fields. pois may nest further PoiInfo entries with their own pois.
         */
        public void setLocation(Coordinate location) {
            this.location = location;
        }

        /**
         * A missing name stays null; no getter falls back to another field such as address or the
         * detail's shortName.
         */
        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategory() {
            return category;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDetail(PoiDetail detail) {
            this.detail = detail;
        }

        /**
         * The list reference itself is stored, so later changes the caller makes to that list show
         * up here.
         */
        public void setTags(List<?> tags) {
            this.tags = tags;
        }

        public void setPhotos(List<PoiPhoto> photos) {
            this.photos = photos;
        }

        public void setReviews(List<?> reviews) {
            this.reviews = reviews;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        /**
         * Returns the stored Coordinate, which is null if it was never set.
         */
        public Coordinate getLocation() {
            return location;
        }

        public String getAddress() {
            return address;
        }

        public List<?> getTags() {
            return tags;
        }

        public List<PoiPhoto> getPhotos() {
            return photos;
        }

        public List<?> getReviews() {
            return reviews;
        }

        public int getDistance() {
            return distance;
        }

        public PoiDetail getDetail() {
            return detail;
        }

        /**
         * Latitude and longitude are doubles that default to 0.0. A coordinate that was created
         * but never filled therefore reads as a real point at 0,0 rather than as missing.
         */
        public static class Coordinate {
            public double latitude;
            public double longitude;

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }

        /**
         * An image record in which url and thumbnail are separate strings, and width and height
         * stay 0 when never set.
         */
        public static class PoiPhoto {
            public String url;
            public String title;
            public String source;
            public int width;
            public int height;
            public String thumbnail;
            public String caption;

            public void setUrl(String url) {
                this.url = url;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public void setCaption(String caption) {
                this.caption = caption;
            }

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getSource() {
                return source;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getCaption() {
                return caption;
            }
        }

        /**
         * Extra facts about a place. type and level are ints stored as given, and postalCode and
         * zipCode are separate fields, each set and read on its own.
         */
        public static class PoiDetail {
            public int type;
            public String postalCode;
            public String zipCode;
            public String tel;
            public String website;
            public String description;
            public String openTime;
            public String closeTime;
            public String shortName;
            public String tag;
            /**
             * The street, city, district and province here are separate from AddressComponent and
             * are not kept in step with it.
             */
            public String street;
            public String city;
            public String district;
            public String province;
            public int level;

            public void setType(int type) {
                this.type = type;
            }

            public void setPostalCode(String postalCode) {
                this.postalCode = postalCode;
            }

            public void setZipCode(String zipCode) {
                this.zipCode = zipCode;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setWebsite(String website) {
                this.website = website;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setOpenTime(String openTime) {
                this.openTime = openTime;
            }

            public void setCloseTime(String closeTime) {
                this.closeTime = closeTime;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            /**
             * Any int is accepted; no range is checked for type or level.
             */
            public void setLevel(int level) {
                this.level = level;
            }

            public int getType() {
                return type;
            }

            public String getPostalCode() {
                return postalCode;
            }

            public String getZipCode() {
                return zipCode;
            }

            public String getTel() {
                return tel;
            }

            public String getWebsite() {
                return website;
            }

            public String getDescription() {
                return description;
            }

            public String getOpenTime() {
                return openTime;
            }

            public String getCloseTime() {
                return closeTime;
            }

            public String getShortName() {
                return shortName;
            }

            public String getTag() {
                return tag;
            }

            public String getStreet() {
                return street;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getProvince() {
                return province;
            }

            public int getLevel() {
                return level;
            }
        }
    }
}
