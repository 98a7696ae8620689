// Seed data of the backend stand-in: venues, users, promotions, ads, sponsor and posts.
package com.allato.inout.server;

/** Images are file names served under /media/ (solid colours made at start); minutes_ago dates the posts. */
final class Seed {
    static final String JSON = """
        {
          "images": {"logo-1.png": "#c0392b", "logo-2.png": "#2471a3", "logo-3.png": "#1e8449",
                     "avatar-1.png": "#af7ac5", "avatar-2.png": "#f5b041", "ad-1.png": "#17a589",
                     "sponsor.png": "#283747", "post-1.png": "#ca6f1e"},
          "users": [
            {"id": 1, "name": "Ana Souza", "email": "ana@inout.test", "password": "senha123",
             "token": "7f3c2a9e41b84d0c9e5a1b2c3d4e5f01", "avatar": "avatar-1.png", "phrase": "Bora!", "is_activate": 1},
            {"id": 2, "name": "Bruno Lima", "email": "bruno@inout.test", "password": "senha123",
             "token": "0b8e6d4c2a1f4e3d9c7b5a3f1e2d4c02", "avatar": "avatar-2.png", "user_facebook": "10002",
             "phrase": "Sexta!", "is_activate": 1},
            {"id": 3, "name": "Carla Dias", "email": "carla@inout.test", "password": "senha123",
             "token": "5d1e9a7c3b2f4a6e8d0c1b3a5f7e9d03", "is_activate": 0},
            {"id": 4, "name": "Davi Rocha", "email": "davi@inout.test", "password": "senha123",
             "token": "9a4b6c8d0e2f4a1b3c5d7e9f0a2b4c04", "is_activate": 1},
            {"id": 5, "name": "Eva Reis", "email": "eva@inout.test", "password": "senha123",
             "token": "3e7a1c5b9d2f4e6a8c0b2d4f6a8e0c05", "is_activate": 1}
          ],
          "venues": [
            {"foursquare_id": "4b0f1c2df964a520", "name": "Bar do Porto", "logo": "logo-1.png",
             "location": {"lat": -23.5614, "lng": -46.6559, "formatted_address": ["Av. Paulista, 1000", "São Paulo, SP", "Brasil"]},
             "contact": {"formatted_phone": "(11) 3000-1000", "facebook": "https://www.facebook.com/bardoporto",
                         "twitter": "https://twitter.com/bardoporto"},
             "business_hours": "Seg a Sáb, 18h às 2h", "banned": [4]},
            {"foursquare_id": "4c2a7e11a852b713", "name": "Café Central", "logo": "logo-2.png",
             "location": {"lat": -23.5630, "lng": -46.6540, "formatted_address": ["Rua Augusta, 1500", "São Paulo, SP", "Brasil"]},
             "contact": {"formatted_phone": "(11) 3000-2000", "facebook": "", "twitter": ""},
             "business_hours": "Todos os dias, 8h às 20h", "banned": []},
            {"foursquare_id": "4d5e9f30b7c1a624", "name": "Quiosque da Praia", "logo": "logo-3.png",
             "location": {"lat": -22.9711, "lng": -43.1822, "formatted_address": ["Av. Atlântica, 200", "Rio de Janeiro, RJ", "Brasil"]},
             "contact": {"formatted_phone": "(21) 3000-3000", "facebook": "https://www.facebook.com/quiosquedapraia", "twitter": ""},
             "business_hours": "Todos os dias, 9h às 23h", "banned": []}
          ],
          "promotions": [
            {"id": 1, "foursquare_id": "4b0f1c2df964a520", "promotion_description": "Chope em dobro até as 21h",
             "promotion_start_at": "01/1/2016 10:00:00", "promotion_end_at": "31/12/2099 10:00:00"},
            {"id": 2, "foursquare_id": "4b0f1c2df964a520", "promotion_description": "Feijoada de sábado",
             "promotion_start_at": "01/1/2016 10:00:00", "promotion_end_at": "02/1/2016 10:00:00"}
          ],
          "ads": [
            {"id": 1, "foursquare_id": "4b0f1c2df964a520", "picture": "ad-1.png", "link": "https://bardoporto.example/chope-em-dobro"}
          ],
          "sponsor": "sponsor.png",
          "posts": [
            {"id": 1, "foursquare_id": "4b0f1c2df964a520", "user_id": 2, "text": "Cheguei!", "is_checkin": true, "minutes_ago": 90},
            {"id": 2, "foursquare_id": "4b0f1c2df964a520", "user_id": 0, "text": "Hoje tem música ao vivo",
             "picture": "post-1.png", "minutes_ago": 80},
            {"id": 3, "foursquare_id": "4b0f1c2df964a520", "user_id": 2, "text": "Alguém para o sinuca?", "minutes_ago": 70},
            {"id": 4, "foursquare_id": "4b0f1c2df964a520", "user_id": 1, "text": "Que noite!", "likes": [2], "minutes_ago": 60},
            {"id": 5, "foursquare_id": "4b0f1c2df964a520", "user_id": 2, "text": "Mesa perto do palco", "minutes_ago": 50},
            {"id": 6, "foursquare_id": "4b0f1c2df964a520", "user_id": 1, "text": "Chope gelado", "minutes_ago": 40},
            {"id": 7, "foursquare_id": "4c2a7e11a852b713", "user_id": 1, "text": "Melhor café da Augusta", "minutes_ago": 30}
          ]
        }
        """;

    private Seed() {
    }
}
